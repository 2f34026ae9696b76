/*
 * Extends the library's logia invulnerability with absorption. After the base class decides
 * whether a hit is taken, a hit it blocks against a player, with m_5776_ false on the player's
 * level, is handed to swallow when its direct source is a projectile passing m_6084_. Swallow
 * extracts the carried item, stores it through NumaHelper.swallow, and only then removes the
 * projectile. The constructor replaces the logia return effect with one that applies a mob effect
 * to its target argument. itemOf is public and static, so other code can ask what item a
 * projectile would yield without swallowing it.
 */
package com.garrezo.inomissing.abilities.numanuma;

import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.io.Serializable;
import java.lang.reflect.Method;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.LogiaInvulnerabilityAbility;
import xyz.pixelatedw.mineminenomi.abilities.SourceImmunityAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/**
 * The swamp body's logia invulnerability: arrows and thrown items that hit
 * the user are absorbed and kept in the store.
 */
public class NumaLogiaAbility extends LogiaInvulnerabilityAbility {

    /**
     * Resolved once when the class loads, so each itemOf call only invokes the stored Method on an
     * arrow.
     */
    private static final Method GET_PICKUP_ITEM = ObfuscationReflectionHelper.findMethod(AbstractArrow.class, "m_7941_");

    public static final RegistryObject<AbilityCore<NumaLogiaAbility>> INSTANCE = MissingRegistry.registerAbility(
            "logia_invulnerability_numa", "Logia Invulnerability Numa",
            (name, abilityRes) -> {
                Component[] descTitle = AbilityHelper.registerDescriptionText("inomissing", name, ImmutablePair.of(
                        "Arrows and thrown items that hit the user's swamp body are absorbed and stored inside it.", null));

                // Registered as a passive ability; the inherited DESCRIPTION line comes before
                // this ability's own text.
                return new AbilityCore.Builder<NumaLogiaAbility>(name, abilityRes, AbilityCategory.DEVIL_FRUITS,
                        AbilityType.PASSIVE, NumaLogiaAbility::new)
                        .addDescriptionLine(DESCRIPTION)
                        .addDescriptionLine(descTitle)
                        .setSourceElement(SourceElement.NONE)
                        .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/logia_invulnerability_numa.png"))
                        .build("inomissing");
            });

    public NumaLogiaAbility(AbilityCore<? extends NumaLogiaAbility> core) {
        // The raw cast lets the subclass core pass where the superclass constructor expects its
        // own core type, along with the empty immunity set and the numa particle.
        super((AbilityCore) core, SourceImmunityAbility.EMPTY, MissingParticles.NUMA_LOGIA);

        // The intersection cast gives the method reference both the callback interface and
        // Serializable.
        onLogiaEffect = (LogiaInvulnerabilityAbility.ILogiaReturnEffect & Serializable) NumaLogiaAbility::returnEffect;
    }

    private static boolean returnEffect(LivingEntity entity, LivingEntity target, DamageSource source) {
        // Applies effect f_19597_ for 40 ticks at amplifier 2, which is level three, to the target
        // argument.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2));
        return true;
    }

    @Override
    public boolean isDamageTaken(LivingEntity entity, DamageSource source, float amount) {
        // This result is returned unchanged below; absorbing a projectile never turns a blocked
        // hit into a taken one, or the reverse.
        boolean taken = super.isDamageTaken(entity, source, amount);

        // Only hits the base class blocked are absorbed, and only for players; a hit that is taken
        // leaves the projectile alone.
        if (!taken && !entity.m_9236_().m_5776_() && entity instanceof Player player) {
            Entity direct = source.m_7640_();

            // Projectiles that fail m_6084_ are not swallowed.
            if (direct instanceof Projectile projectile && projectile.m_6084_()) {
                swallow(player, projectile);
            }
        }

        return taken;
    }

    private void swallow(Player player, Projectile projectile) {
        ItemStack gathered = itemOf(projectile);
        // Stops when the projectile carries nothing or NumaHelper.swallow returns false, leaving
        // the projectile in the world untouched.
        if (gathered.m_41619_() || !NumaHelper.swallow(player, gathered)) {
            return;
        }
        // the item now lives in the store — it must not also drop on the ground
        if (projectile instanceof AbstractArrow arrow) {
            arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        }
        // Removal comes only after a successful store, so a rejected item never loses its
        // projectile.
        projectile.m_146870_();
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_215710_,
                SoundSource.PLAYERS, 1.0F, 0.7F);
    }

    /**
     * The item a projectile carries: a copy of an arrow's pickup item when the
     * arrow may be picked up, one of a thrown item, otherwise empty.
     */
    public static ItemStack itemOf(Projectile projectile) {
        if (projectile instanceof AbstractArrow arrow) {
            // Any pickup state other than ALLOWED yields EMPTY, so arrows that could not be picked
            // up are never stored.
            if (arrow.f_36705_ != AbstractArrow.Pickup.ALLOWED) {
                return ItemStack.f_41583_;
            }
            try {
                // The stack is copied, so the store holds its own stack, separate from the one the
                // arrow returns.
                return ((ItemStack) GET_PICKUP_ITEM.invoke(arrow)).m_41777_();
            } catch (ReflectiveOperationException e) {
                return ItemStack.f_41583_;
            }
        }
        if (projectile instanceof ThrowableItemProjectile thrown) {
            // m_255036_(1) gives a stack of count one, so a thrown projectile is stored as a
            // single item.
            return thrown.m_7846_().m_255036_(1);
        }
        // Any other kind of projectile yields EMPTY and is never absorbed.
        return ItemStack.f_41583_;
    }
}
