// Stand-in for Minecraft's net.minecraft.client.renderer.ShaderInstance (plain: a shader's name; nothing is compiled).
package net.minecraft.client.renderer;

public class ShaderInstance implements AutoCloseable {
    private final String name;

    public ShaderInstance(String name) {
        this.name = name;
    }

    public String m_173365_() {
        return this.name;
    }

    @Override
    public void close() {
    }
}
