package com.ixrilix.example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Runs the example host app under Robolectric. Arguments are key=value input: the share's title,
 * text, url, image, thumbnail, clickurl, AppKey; the ads' appid, vendorAppid, and data (the folder
 * the stand-in mediation server serves; example/data by default).
 */
public class Main {

    public static void main(String[] args) {
        System.setProperty("example.input", String.join("\n", args));
        Result result = JUnitCore.runClasses(Demo.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
