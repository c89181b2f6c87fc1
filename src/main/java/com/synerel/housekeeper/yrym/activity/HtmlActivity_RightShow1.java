package com.synerel.housekeeper.yrym.activity;

/**
 * The same web page screen under its own name.
 */
public class HtmlActivity_RightShow1 extends HtmlActivity_RightShow {
}
