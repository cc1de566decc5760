/*
 * Names the two text slots a title can fill: the main title and the subtitle.
 */
package com.selrero.bukkitapi.object;

public enum TitleType {

    TITLE,
    SUBTITLE;

}
