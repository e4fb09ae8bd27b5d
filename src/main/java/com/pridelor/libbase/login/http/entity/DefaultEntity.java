package com.pridelor.libbase.login.http.entity;

/**
 * An empty reply body: only the result code matters.
 */
public class DefaultEntity {
}
