/*
 * Orders Province.InnerData items by comparing their getCategory() values with compareTo; equals
 * keeps Object's identity check.
 */
package com.pelsara.RemoteController.util;

import com.pelsara.RemoteController.net.bean.Province;

import java.util.Comparator;

public class Province_Comparator implements Comparator<Province.InnerData> {

	public int compare(Province.InnerData lhs, Province.InnerData rhs) {
		return lhs.getCategory().compareTo(rhs.getCategory());
	}

	public boolean equals(Object object) {
		return super.equals(object);
	}
}
