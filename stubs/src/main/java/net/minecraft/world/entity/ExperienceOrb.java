// Stand-in for Minecraft's net.minecraft.world.entity.ExperienceOrb (plain: an orb worth some experience, given to the player who touches it).
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    private int age;
    private int value;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.f_20570_, level);
        this.m_6034_(x, y, z);
        this.value = value;
    }

    /** The experience comes out as one orb worth all of it. */
    public static void m_147082_(net.minecraft.server.level.ServerLevel level, net.minecraft.world.phys.Vec3 pos, int amount) {
        if (amount > 0) {
            // Minecraft splits the amount into several orbs of set sizes; this stub always spawns
            // one.
            level.m_7967_(new ExperienceOrb(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, amount));
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_20068_()) {
            this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.03D, 0.0D));
        }
        this.m_6478_(MoverType.SELF, this.m_20184_());
        ++this.age;
        if (!this.m_9236_().m_5776_()) {
            for (Player player : this.m_9236_().m_45976_(Player.class, this.m_20191_().m_82400_(0.5D))) {
                this.m_6123_(player);
                break;
            }
        }
        if (this.age >= 6000) {
            this.m_146870_();
        }
    }

    public void m_6123_(Player player) {
        if (!this.m_9236_().m_5776_() && !this.m_213877_()) {
            if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerXpEvent.PickupXp(player, this))) {
                return;
            }
            // No pickup delay and no Mending repair here: Minecraft waits out the player's pickup
            // cooldown and spends the value on mending items first.
            player.m_7938_(this, 1);
            player.m_6749_(this.value);
            this.m_146870_();
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128376_("Age", (short) this.age);
        tag.m_128405_("Value", this.value);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.age = tag.m_128448_("Age");
        this.value = tag.m_128451_("Value");
    }

    @Override
    public boolean m_6097_() {
        return false;
    }
}
