/*
 * Single-method callback whose tag is the tapped item's label, so implementations pick the content
 * by comparing labels.
 */
package com.ixrivan.ui;

/**
 * Told which StableNavigationBar item (by its label) was tapped.
 */
public interface ItemOnClickListener {
	void changeContent(String tag);
}
