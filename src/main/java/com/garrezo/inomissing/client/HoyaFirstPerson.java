/*
 * Defines a looping first-person rub gesture for both arms and ties it to the hoya rub animation.
 * The enum carries a tick length and one keyframe table per hand through the ArmGesture accessors.
 * ARMS looks gestures up by animation key, and each gesture ends when its animation ends.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

public final class HoyaFirstPerson {

    public enum Gesture implements ArmGesture {

        /**
         * Each row starts with a time that runs from 0 to 20 in steps of 2.5, matching the 20-tick
         * length. The last row repeats the first, so the loop joins without a jump.
         */
        RUB(20, new float[][] { // Right hand
                { 0.0f,  -1.6301f,  0.3504f,  0.0715f,  0.1500f,  0.0f,  0.0f },
                { 2.5f,  -1.5645f,  0.4336f,  0.0785f,  0.0800f,  0.0f,  0.0f },
                { 5.0f,  -1.4953f,  0.4875f,  0.1348f,  0.0000f,  0.0f,  0.0f },
                { 7.5f,  -1.5615f,  0.4359f,  0.0814f,  0.0000f,  0.0f,  0.0f },
                { 10.0f, -1.6143f,  0.3943f,  0.0598f,  0.0000f,  0.0f,  0.0f },
                { 12.5f, -1.6734f,  0.2988f,  0.0809f,  0.0800f,  0.0f,  0.0f },
                { 15.0f, -1.7145f,  0.2508f,  0.0469f,  0.1500f,  0.0f,  0.0f },
                { 17.5f, -1.6746f,  0.3059f,  0.0691f,  0.1500f,  0.0f,  0.0f },
                { 20.0f, -1.6301f,  0.3504f,  0.0715f,  0.1500f,  0.0f,  0.0f },
        }, new float[][] { // Left hand
                { 0.0f,  -1.6143f, -0.3943f, -0.0598f,  0.0000f,  0.0f,  0.0f },
                { 2.5f,  -1.6734f, -0.2988f, -0.0809f, -0.0800f,  0.0f,  0.0f },
                { 5.0f,  -1.7145f, -0.2508f, -0.0469f, -0.1500f,  0.0f,  0.0f },
                { 7.5f,  -1.6746f, -0.3059f, -0.0691f, -0.1500f,  0.0f,  0.0f },
                { 10.0f, -1.6301f, -0.3504f, -0.0715f, -0.1500f,  0.0f,  0.0f },
                { 12.5f, -1.5645f, -0.4336f, -0.0785f, -0.0800f,  0.0f,  0.0f },
                { 15.0f, -1.4953f, -0.4875f, -0.1348f,  0.0000f,  0.0f,  0.0f },
                { 17.5f, -1.5615f, -0.4359f, -0.0814f,  0.0000f,  0.0f,  0.0f },
                { 20.0f, -1.6143f, -0.3943f, -0.0598f,  0.0000f,  0.0f,  0.0f },
        });

        final int ticks;
        final float[][] right;
        /**
         * The left keyframes mirror the right ones half a cycle later. For example, the left row
         * at 0 equals the right row at 10, keeping the first value after the time and negating the
         * rest.
         */
        final float[][] left;

        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        public int ticks()        { return ticks; }
        public float[][] right()  { return right; }
        public float[][] left()   { return left; }
        /**
         * RUB is the only constant, so every gesture loops.
         */
        public boolean loops()    { return this == RUB; }
    }

    /**
     * Map.of holds the single key-to-gesture entry. A gesture can only be reached through an entry
     * here, and Map.of rejects duplicate keys.
     */
    public static final ArmGestures<Gesture> ARMS =
        new ArmGestures<Gesture>(Map.of(MissingAnimations.HOYA_RUB, Gesture.RUB)) {
            // Every gesture ends together with its animation.
            @Override
            protected boolean endsWithAnimation(Gesture gesture) { return true; }
        };

    private HoyaFirstPerson() {}
}
