package app.core;

public class Config {
    public static String primary = "";
    public static String fallback = "";
}
