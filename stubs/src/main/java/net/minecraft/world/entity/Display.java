// Stand-in for Minecraft's net.minecraft.world.entity.Display (plain: a display entity that keeps its display settings as given).
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public abstract class Display extends Entity {
    private static final String[] KEYS = {"transformation", "interpolation_duration", "start_interpolation", "billboard", "brightness", "view_range", "shadow_radius", "shadow_strength", "width", "height", "glow_color_override"};
    private final CompoundTag settings = new CompoundTag();

    public Display(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.f_19811_ = true;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    /**
     * Known keys are kept as raw tags here; the public class decodes each into synced entity data
     * and logs and skips values that fail to decode.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {
        for (String key : KEYS) {
            if (tag.m_128441_(key)) {
                this.settings.m_128365_(key, tag.m_128423_(key).m_6426_());
            }
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        for (String key : this.settings.m_128431_()) {
            tag.m_128365_(key, this.settings.m_128423_(key).m_6426_());
        }
    }

    public static class BlockDisplay extends Display {
        private CompoundTag blockState;

        public BlockDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        @Override
        protected void m_7378_(CompoundTag tag) {
            super.m_7378_(tag);
            if (tag.m_128425_("block_state", 10)) {
                this.blockState = tag.m_128469_("block_state").m_6426_();
            }
        }

        @Override
        protected void m_7380_(CompoundTag tag) {
            super.m_7380_(tag);
            if (this.blockState != null) {
                tag.m_128365_("block_state", this.blockState.m_6426_());
            }
        }
    }
}
