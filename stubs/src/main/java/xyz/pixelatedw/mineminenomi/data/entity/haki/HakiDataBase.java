// Stand-in for the base mod's haki data (plain: keeps the haki experience).
package xyz.pixelatedw.mineminenomi.data.entity.haki;

import net.minecraft.world.entity.Entity;

public class HakiDataBase implements IHakiData {
    public static final float MAX_EXP = 100.0F;

    protected final Entity owner;
    /**
     * Experience only changes through copyFrom in this stub, so it stays zero, unlike the mod.
     */
    private float busoshoku;
    private float kenbunshoku;
    private float haoshoku;

    public HakiDataBase(Entity owner) {
        this.owner = owner;
    }

    public Entity getOwner() {
        return this.owner;
    }

    @Override
    public float getTotalHakiExp() {
        return this.busoshoku + this.kenbunshoku;
    }

    @Override
    public float getMaxHakiExp() {
        return MAX_EXP * 2;
    }

    /** Takes over another entity's haki. */
    public void copyFrom(HakiDataBase other) {
        this.busoshoku = other.busoshoku;
        this.kenbunshoku = other.kenbunshoku;
        this.haoshoku = other.haoshoku;
    }
}
