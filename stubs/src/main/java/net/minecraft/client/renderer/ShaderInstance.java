// Stand-in for Minecraft's net.minecraft.client.renderer.ShaderInstance (plain: a shader's name; nothing is compiled).
package net.minecraft.client.renderer;

public class ShaderInstance implements AutoCloseable {
    /**
     * The name is ignored. Minecraft's constructor loads and compiles the shader.
     */
    public ShaderInstance(String name) {
    }

    @Override
    public void close() {
    }
}
