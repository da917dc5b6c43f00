// Stand-in for the Nokia sound API's tone generator, which no registry reached here serves:
// instead of sounding a tone it prints the tone that it is asked to play.
package com.nokia.mid.sound;

public class Sound {

    private int frequency;
    private long length;

    public Sound(int freq, long duration) {
        init(freq, duration);
    }

    public void init(int freq, long duration) {
        this.frequency = freq;
        this.length = duration;
    }

    public void play(int loop) {
        System.out.println("tone " + frequency + " Hz, " + length + " ms");
    }

    public void release() {
    }
}
