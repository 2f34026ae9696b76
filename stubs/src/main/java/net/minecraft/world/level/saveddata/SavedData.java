// Stand-in for Minecraft's net.minecraft.world.level.saveddata.SavedData (plain: data a level keeps; marked dirty, never written to disk).
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    private boolean f_77751_;

    public abstract CompoundTag m_7176_(CompoundTag tag);

    public void m_77762_() {
        m_77760_(true);
    }

    public void m_77760_(boolean dirty) {
        this.f_77751_ = dirty;
    }
}
