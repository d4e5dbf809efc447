/*
 * Keeps one static flag, shared across the process and false until changed.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.util;

public class Common {
    public static boolean checkedIAP = false;
}
