// Stand-in for Minecraft's net.minecraft.world.entity.animal.Animal (plain: an ageable mob that can be fed and bred).
package net.minecraft.world.entity.animal;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    private int inLove;
    @Nullable
    private UUID loveCause;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public boolean m_6898_(ItemStack stack) {
        // Always false here; Minecraft's Animal accepts wheat.
        return false;
    }

    public boolean m_7848_(Animal other) {
        if (other == this || other.getClass() != this.getClass()) {
            return false;
        }
        return this.m_27593_() && other.m_27593_();
    }

    @Nullable
    public net.minecraft.server.level.ServerPlayer m_27592_() {
        if (this.loveCause == null) {
            return null;
        }
        Player player = this.m_9236_().m_46003_(this.loveCause);
        return player instanceof net.minecraft.server.level.ServerPlayer serverPlayer ? serverPlayer : null;
    }

    public boolean m_27593_() {
        return this.inLove > 0;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_146764_() != 0) {
            this.inLove = 0;
        }
        if (this.inLove > 0) {
            --this.inLove;
        }
    }
}
