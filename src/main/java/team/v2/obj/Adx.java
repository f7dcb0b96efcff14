package team.v2.obj;

/**
 * One entry of the ad list: which network and unit show on a screen, in index order.
 */
public class Adx {
    private String screen;
    private Integer index;
    private boolean enable;
    private String network;
    private String format;
    private String id;
    private String pk;

    public String getScreen() {
        return screen;
    }

    public Integer getIndex() {
        return index;
    }

    public boolean getEnable() {
        return enable;
    }

    public String getNetwork() {
        return network;
    }

    public String getFormat() {
        return format;
    }

    public String getId() {
        return id;
    }

    public String getPk() {
        return pk;
    }
}
