package core;

/**
 * The options a Firebase app is started with.
 */
public final class OptionsBundle {
    public String apiKey;
    public String appId;
    public String databaseUrl;
    public String messagingSenderId;
    public String projectId;
    public String storageBucket;
    public String trackingId;
    public String authDomain;
}
