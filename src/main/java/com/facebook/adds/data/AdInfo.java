/*
 * Plain holder for one promoted app's display text, icon, package, target countries and optional
 * store link.
 */
package com.facebook.adds.data;

public class AdInfo  {
        public AdInfo() {
	}
        public String title;
        public String iconUrl;
        public String packageName;
        public String description;
        public String country;
        public String gpUrl;
}
