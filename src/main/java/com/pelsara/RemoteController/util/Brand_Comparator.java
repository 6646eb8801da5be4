/*
 * Orders Brand.InnerData items by comparing their getCategory() values with compareTo; equals
 * keeps Object's identity check.
 */
package com.pelsara.RemoteController.util;

import com.pelsara.RemoteController.net.bean.Brand;

import java.util.Comparator;

public class Brand_Comparator implements Comparator<Brand.InnerData> {

	public int compare(Brand.InnerData lhs, Brand.InnerData rhs) {
		return lhs.getCategory().compareTo(rhs.getCategory());
	}

	public boolean equals(Object object) {
		return super.equals(object);
	}
}
