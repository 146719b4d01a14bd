package com.dorrobex.deepengine.apiadapt;

/**
 * Code that the fetcher supplies; without data it has not succeeded.
 */
public class CodeRespon {

    private final String data;

    /**
     * An empty string still counts as success; only null fails.
     */
    public CodeRespon(String data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return data != null;
    }

    public String getData() {
        return data;
    }
}
