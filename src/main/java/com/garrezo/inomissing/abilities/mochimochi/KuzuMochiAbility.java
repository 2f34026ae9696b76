/*
 * Drops nine hardened-mochi arms onto the spot where the chosen target stood at cast time. Use
 * finds a target in sight, spawns a donut, starts the animation and queues nine delayed strikes
 * through AkumaTickQueue, then starts the cooldown at once. Each queued strike looks up the
 * current donut rings again, places an arm, damages nearby enemies in a sphere and plays effects.
 * A strike is skipped if the user has died or no rings are left.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.MochiDonutEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class KuzuMochiAbility extends Ability {
    private static final float COOLDOWN = 600;
    private static final float REACH = 28F;
    private static final int ARMS = 9;
    /**
     * Arms land on ticks 1, 4, 7 and on up to 25 after use (1 + arm * 3).
     */
    private static final int BETWEEN = 3; // ticks between two arms
    /**
     * Base damage per arm, before scaledDamage and the user's size are applied. The tooltip shows
     * nine times this as the total if every arm lands.
     */
    private static final float EACH = 10F;
    /**
     * Radius of each arm's hit sphere. It is larger than the 1.75 ring radius, so at size 1
     * someone at the centre is in range of all nine arms.
     */
    private static final double WIDE = 3.5;

    public static final RegistryObject<AbilityCore<KuzuMochiAbility>> INSTANCE = MissingRegistry.registerAbility(
            "mochi_kuzu", "Kuzu Mochi",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("Awakened. A donut of mochi swells over the user's shoulder and nine giant arms of hardened mochi "
                                + "come out of it one after the other and pound the place the user is looking at. "
                                + "The rings of Muso Donuts throw arms too", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KuzuMochiAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(EACH * 9F)),
                                RangeComponent.getTooltip((float) WIDE, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless()})
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/mochi_kuzu.png"))
                        .setSourceType(SourceType.FIST, SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setUnlockCheck(MochiHelper.afterAwakening())
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public KuzuMochiAbility(AbilityCore<KuzuMochiAbility> core) {
        super(core);

        this.addComponents(animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * A failed use sets a short 10-tick cooldown in place of the full 600 and tells the user why.
     */
    private void refuse(LivingEntity entity, String tKey) {
        WyHelper.sendMessage(entity, Component.m_237115_(tKey));
        cooldownComponent.startCooldown(entity, 10);
    }

    /**
     * Server only. Without a target in sight within 28 blocks, the use is refused and nothing
     * spawns.
     */
    private void onUseEvent(LivingEntity entity, IAbility instance) {
        if (!(entity.m_9236_() instanceof ServerLevel sl)) {
            return;
        }
        LivingEntity target = AkumaAim.inSight(entity, REACH, INSTANCE.get());
        if (target == null) {
            refuse(entity, "ability.inomissing.nobody_to_touch");
            return;
        }

        MochiHelper.donuts(sl, entity, target.m_20182_(), 1, 37);
        // The animation covers all arms: 1 + 9 × 3 + 3 = 31 ticks.
        animationComponent.start(entity, MissingAnimations.KUZU_MOCHI, 1 + ARMS * BETWEEN + 3);

        // The position is captured once, so later arms keep pounding this spot even if the target
        // moves.
        Vec3 spot = target.m_20182_();
        float each = AkumaAbilityHelper.scaledDamage(EACH);
        // The loop copies n into arm so each queued task keeps its own index.
        for (int n = 0; n < ARMS; n++) {
            final int arm = n;
            AkumaTickQueue.runIn(1 + arm * BETWEEN, () -> {
                // Rings are looked up again on each strike, since donuts can vanish between
                // strikes; arms are spread over them round-robin by arm % count.
                List<MochiDonutEntity> donuts = MochiHelper.rings(sl, entity, spot);
                if (!entity.m_6084_() || donuts.isEmpty())
                    return;
                // Arm 0 hits the centre. Arms 1 to 8 sit on a circle at 40° steps (arm 1 at 40°,
                // arm 8 at 320°), so no arm uses the 0° slot.
                double turn = (Math.PI * 2 * arm) / ARMS;
                Vec3 place = arm == 0 ? spot : spot.m_82520_(
                        Math.cos(turn) * AkumaSize.reach(entity, this, 1.75), 0,
                        Math.sin(turn) * AkumaSize.reach(entity, this, 1.75));
                MochiHelper.arm(sl, donuts.get(arm % donuts.size()), null,
                        place.m_82520_(0, 0.8, 0), false, 8);
                // Uses a cube of half-width WIDE trimmed to distance from feet within WIDE plus
                // half the victim's width. With a width of 0.6, that is 3.8 blocks.
                for (LivingEntity hurt : sl.m_6443_(
                        LivingEntity.class,
                        new AABB(place, place).m_82400_(WIDE),
                        e -> e != entity && e.m_6084_() && (e instanceof Player || e instanceof Mob)
                                && e.m_20182_().m_82554_(place) <= WIDE + e.m_20205_() * 0.5
                                && AkumaAim.mayFight(entity, e, INSTANCE.get())))
                    AkumaAbilityHelper.hurtBurst(hurt, TechniqueSource.of(entity, INSTANCE.get()),
                            AkumaSize.damage(entity, this, each));
                MochiHelper.lumps(sl, place.m_82520_(0, 0.4, 0), 10, 1.0);
                sl.m_6263_(null, place.f_82479_, place.f_82480_, place.f_82481_, SoundEvents.f_11668_,
                        SoundSource.PLAYERS, 0.8F, 0.6F);
            });
        }
        // The cooldown starts immediately, while the queued arms are still to come.
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
