// Stand-in for Minecraft's net.minecraft.server.packs.resources.Resource (plain: a data file that can be opened).
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Resource {
    private final IoSupplier f_215497_;

    /**
     * The pack id is dropped, where Minecraft's Resource keeps it and can report it.
     */
    public Resource(String sourcePackId, IoSupplier streamSupplier) {
        this.f_215497_ = streamSupplier;
    }

    public InputStream m_215507_() throws IOException {
        return f_215497_.get();
    }

    public BufferedReader m_215508_() throws IOException {
        return new BufferedReader(new InputStreamReader(m_215507_(), StandardCharsets.UTF_8));
    }

    /** Opens the resource's bytes. */
    @FunctionalInterface
    public interface IoSupplier {
        InputStream get() throws IOException;
    }
}
