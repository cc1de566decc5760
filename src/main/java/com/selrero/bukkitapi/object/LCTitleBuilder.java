/*
 * Gathers a message and a Duration and turns them into an LCPacketTitle; of starts a builder and
 * displayFor returns that same builder, so calls chain.
 */
package com.selrero.bukkitapi.object;

import com.selrero.bukkitapi.nethandler.client.LCPacketTitle;

import java.time.Duration;

/**
 * Builds a title of TitleType.TITLE. displayFor must be called before build.
 */
public class LCTitleBuilder {

    private final String message;

    private Duration displayTime;

    private LCTitleBuilder(String message) {
        this.message = message;
    }

    public static LCTitleBuilder of(String message) {
        return new LCTitleBuilder(message);
    }

    public LCTitleBuilder displayFor(Duration displayTime) {
        this.displayTime = displayTime;
        return this;
    }

    public LCPacketTitle build() {
        // Without displayFor, displayTime is null and this throws NullPointerException; toMillis
        // drops parts below a millisecond, so 1.9999 ms becomes 1.
        return new LCPacketTitle(TitleType.TITLE, message, displayTime.toMillis());
    }

}
