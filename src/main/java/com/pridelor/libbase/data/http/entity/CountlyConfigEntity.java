/*
 * Holder for two reporting switches, report and reportPage, which are false until set. It has
 * getters, setters and a toString that prints both values.
 */
package com.pridelor.libbase.data.http.entity;

public class CountlyConfigEntity {
    private boolean report;
    private boolean reportPage;

    public boolean isReport() {
        return report;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    public boolean isReportPage() {
        return reportPage;
    }

    public void setReportPage(boolean reportPage) {
        this.reportPage = reportPage;
    }

    @Override
    public String toString() {
        return "CountlyConfigEntity{" +
                "report=" + report +
                ", reportPage=" + reportPage +
                '}';
    }
}
