// Stand-in for Mojang's com.mojang.blaze3d.vertex.BufferUploader (plain: takes a finished buffer and draws nothing).
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        buffer.m_231200_();
    }
}
