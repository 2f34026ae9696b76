/*
 * Punches one enemy the user is looking at with a mochi arm that comes out of a donut. On use, on
 * the server, it looks for a target in sight within REACH; with none, it sends a message and sets
 * only a short cooldown. With a target, it takes the first donut from MochiHelper.donuts and sends
 * an arm from it at the target. It queues a hit LANDS ticks later that, after checking again that
 * both sides are alive and may fight, deals scaled damage and shoves the target away from the
 * donut. The animation, sound and full cooldown follow at once.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.MochiDonutEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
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

public class ChikaraMochiAbility extends Ability {

    private static final float COOLDOWN = 500;
    /**
     * Line range in blocks used both for finding the target and in the tooltip.
     */
    private static final float REACH = 28f;
    private static final float DAMAGE = 70f;
    /**
     * Ticks between the arm launching and the hit being applied.
     */
    private static final int LANDS = 4;

    public static final RegistryObject<AbilityCore<ChikaraMochiAbility>> INSTANCE = MissingRegistry.registerAbility(
            "mochi_chikara", "Chikara Mochi", (key, name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", key,
                Pair.of("Awakened. A donut of mochi swells over the user's shoulder and a giant arm of "
                        + "hardened mochi shoots out of it, or out of a nearer ring of Muso Donuts, and "
                        + "punches the enemy the user looks at, sending it flying", null));
        return new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, ChikaraMochiAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/mochi_chikara.png"))
                .setSourceType(SourceType.FIST, SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setUnlockCheck(MochiHelper.afterAwakening())
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public ChikaraMochiAbility(AbilityCore<ChikaraMochiAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /** Tell the user why nothing happened and apply a short cooldown. */
    private void refuse(LivingEntity entity, String key) {
        WyHelper.sendMessage(entity, Component.m_237115_(key));
        // Ten ticks, half a second, to stop the message repeating on every press.
        this.cooldownComponent.startCooldown(entity, 10);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel sl))
            return;

        LivingEntity living = AkumaAim.inSight(entity, REACH, INSTANCE.get());
        // A miss costs only the short refusal cooldown, not the full 500 ticks.
        if (living == null) {
            this.refuse(entity, "ability.inomissing.nobody_to_touch");
            return;
        }

        // Only the first donut returned is used; it is both where the arm starts and the point the
        // knockback pushes away from.
        MochiDonutEntity donut = MochiHelper.donuts(sl, entity, living.m_20182_(), 1, 20).get(0);
        MochiHelper.arm(sl, donut, living, living.m_20182_(), false, 16);

        // Captures the same target picked at use time; it is not looked up again when the hit
        // lands.
        AkumaTickQueue.runIn(LANDS, () -> {
            // The queued hit does nothing if user or target died, or the pair stopped being valid
            // opponents, during the delay.
            if (!entity.m_6084_() || !living.m_6084_()
                    || !AkumaAim.mayFight(entity, living, INSTANCE.get()))
                return;
            if (AkumaAbilityHelper.hurtBurst(living, TechniqueSource.of(entity, INSTANCE.get()),
                    AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE)))) {
                // The shove direction is the target's position minus the donut's, with the
                // vertical part zeroed, so the target flies straight away from the donut along the
                // ground plane.
                AkumaMotion.shoveAlong(living,
                        living.m_20182_().m_82546_(donut.m_20182_()).m_82542_(1, 0, 1), 1.8, 0.6);
                // The impact sound plays only when the damage lands.
                sl.m_5594_(null, living.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1.2F, 0.5F);
            }
        });

        this.animationComponent.start(entity, MissingAnimations.CHIKARA_MOCHI, 12);
        sl.m_5594_(null, donut.m_20183_(), SoundEvents.f_12387_, SoundSource.PLAYERS, 2.0F, 0.4F);
        // The 500-tick cooldown (25 s) starts right away, before the queued hit resolves.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
