package com.zomato.photofilters.imageprocessors;

/**
 * Stand-in for the photofilters library's Filter (no registry here serves that library). The app
 * only declares fields of this type and never creates or applies one, so the type is all it needs.
 */
public class Filter
{
}
