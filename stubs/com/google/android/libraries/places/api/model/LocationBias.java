// Stand-in for the Places SDK's LocationBias: an area that search results near it are ranked first.
package com.google.android.libraries.places.api.model;

public interface LocationBias {
}
