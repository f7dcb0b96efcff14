package trackdata;

/**
 * Extra data carried by a Tracking record.
 */
public class TrackingData {
}
