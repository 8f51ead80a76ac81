// Stand-in for Create: Power Loaders' com.hlysine.create_power_loader.content.LoaderType: the two chunk loader kinds.
package com.hlysine.create_power_loader.content;

public enum LoaderType {
    ANDESITE, BRASS
}
