package com.garrezo.inomissing.abilities.ibaiba;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.abilities.morimori.MoriHelper;
import com.garrezo.inomissing.entities.IbaSerpentMountEntity;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Ibaride Serpent. A bramble serpent rises from the ground under the user,
 * who rides it for a while; it bites entities it runs into. Ending the ride
 * sends it back into the ground. Needs awakening.
 */
public class IbarideSerpentAbility extends Ability {

    /** Ride time, ticks (thirty seconds). */
    public static final int MOUNT_TICKS = 600;
    /**
     * Ticks; starts when the ride ends, however it ends.
     */
    private static final float COOLDOWN = 500.0F;
    /** Bite damage. */
    public static final float BITE = 12.0F;
    /** Contact reach around the serpent, blocks, scaled by size. */
    private static final double BITE_REACH = 0.5D;

    /**
     * Unlock needs awakening, and the constructor repeats the check at use time.
     */
    public static final RegistryObject<AbilityCore<IbarideSerpentAbility>> INSTANCE =
            MissingRegistry.registerAbility("ibaride_serpent", "Ibaride Serpent",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, IbarideSerpentAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of("A bramble serpent comes out of the ground and the user rides it for a while, it climbs walls and bites the enemies it runs into, making them bleed, getting off sends it back in the ground", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), MoriHelper.duration(MOUNT_TICKS),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BITE)), AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/ibaride_serpent.png"))
                            .setUnlockCheck(IbaHelper.afterAwakening())
                            .build("inomissing"));

    /** Entities in contact with the serpent on the last tick; only new contacts get bitten. */
    private final Set<UUID> touching = new HashSet<>();
    /**
     * Ride length is capped at MOUNT_TICKS; onTick ends it sooner if the serpent is lost.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick).addEndEvent(this::onEnd);

    /**
     * Server only; null on the client and between rides.
     */
    @Nullable private IbaSerpentMountEntity serpent;

    public IbarideSerpentAbility(AbilityCore<IbarideSerpentAbility> core) {
        super(core);
        addComponents(continuousComponent);
        addCanUseCheck(IbaHelper.AWAKENED);
        GreyedSlots.unless(this, IbaHelper.AWAKENED);
        addUseEvent(this::onUse);
    }

    @Nullable
    public IbaSerpentMountEntity serpent() { return this.serpent; }

    public void onUse(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity); // ends the ride
            return;
        }
        // The client starts the ride timer without spawning anything; the serpent exists only on
        // the server.
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) {
            this.continuousComponent.startContinuity(entity, (float) MOUNT_TICKS);
            return;
        }
        // In protected areas the server starts the ride too, as the client already has, with no
        // serpent, so its first tick ends the ride on both sides and starts the cooldown.
        if (!AkumaProtection.canUseAbilityAt(serverLevel, entity.m_20183_(), getCore())) { this.continuousComponent.startContinuity(entity, (float) MOUNT_TICKS); return; }
        // The serpent rises from the ground under the user.
        Vec3 feet = AkumaAim.groundUnder(entity, entity.m_20182_().m_82520_(0, 1, 0), 3.0);
        IbaSerpentMountEntity mount = MissingMobs.IBA_SERPENT.get().m_20615_(serverLevel);
        // Spawning can fail; then the ride starts with no serpent and ends on its first tick, as
        // above.
        if (mount == null) { this.continuousComponent.startContinuity(entity, (float) MOUNT_TICKS); return; }
        // Sized to the user's body before rising, so its box and bite area match.
        AkumaSpawnSize.bodySized(mount, entity, this);
        mount.rise(entity, feet != null ? feet : entity.m_20182_());
        serverLevel.m_7967_(mount);
        // Leave any current mount before boarding the serpent.
        if (entity.m_20159_()) entity.m_8127_();
        entity.m_7998_(mount, true);
        this.serpent = mount;
        // A new ride starts with no remembered contacts, so anyone already adjacent is bitten on
        // the first tick.
        this.touching.clear();
        serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_144209_,
                SoundSource.PLAYERS, 2.0F, 0.5F);
        serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_12456_,
                SoundSource.PLAYERS, 1.6F, 0.5F);
        // Otherwise the server ride starts only after the serpent is spawned and mounted.
        this.continuousComponent.startContinuity(entity, (float) MOUNT_TICKS);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Bites and the end checks run only on the server.
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) return;
        // Stop when the serpent is gone, sinking, or no longer carrying the user.
        if (this.serpent == null || !this.serpent.m_6084_() || this.serpent.isSinking()
                || entity.m_20202_() != this.serpent) { this.continuousComponent.stopContinuity(entity); return; }
        // Contact margin in blocks: 0.5 times the size reach factor, added around the serpent's
        // box.
        double reach = BITE_REACH * AkumaSize.factor(entity, this, AkumaSize.Family.REACH);
        Set<UUID> now = new HashSet<>();
        // Excludes the rider and the serpent itself, and dead entities.
        for (LivingEntity passerby : serverLevel.m_6443_(LivingEntity.class,
                this.serpent.m_20191_().m_82400_(reach),
                e -> e != entity && e != this.serpent && e.m_6084_())) {
            // Every entity in contact is recorded, even one the bite fails on, so it is not
            // retried until it leaves and comes back.
            now.add(passerby.m_20148_());
            // Only entities that just came into contact get bitten.
            if (!this.touching.contains(passerby.m_20148_())
                    && IbaHelper.cut(entity, this, getCore(), passerby, BITE))
                serverLevel.m_5594_(null, passerby.m_20183_(), SoundEvents.f_11865_,
                        SoundSource.PLAYERS, 1.0F, 0.8F);
        }
        // Replaced, not merged: an entity that leaves contact can be bitten again when it returns.
        this.touching.clear();
        this.touching.addAll(now);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Sinking instead of removing it right away; the isSinking check in onTick stops anything
        // else from acting on it.
        if (this.serpent != null) { this.serpent.sink(); this.serpent = null; }
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
