package trackdata;

/**
 * The device's network address details carried by a Tracking record.
 */
public class IpInfo {
}
