package com.pridelor.libbase.paylibrary.net.data;

/**
 * An empty reply body: only the result code matters.
 */
public class EmptyData {
}
