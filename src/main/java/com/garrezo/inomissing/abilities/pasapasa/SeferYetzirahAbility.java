/*
 * Puts the user into a brief scattered state. On the server, one use applies the scattered effect
 * for TICKS, throws out sheet particles and plays a sound. On any side it then starts the
 * animation, this ability's cooldown and a hold on the other Sefer. There is no charge or mode, so
 * the whole effect happens inside the single use event. The same clean check both blocks use and
 * greys the slot, as in the page Sefers.
 */
package com.garrezo.inomissing.abilities.pasapasa;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Sefer Yetzirah: the user scatters into loose sheets for a short time,
 * receiving the scattered effect, and the other Sefer is put on cooldown.
 */
public class SeferYetzirahAbility extends Ability {

    /**
     * Shared length of the effect, the animation and the tooltip's duration line; changing it
     * keeps all three in step.
     */
    private static final int TICKS = 50;
    /**
     * This ability's own cooldown after use, separate from the 200 hold it puts on the other
     * Sefer.
     */
    private static final float COOLDOWN = 500.0F;

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Mobs get two goals: an active guard with a minimum distance of 4 blocks, and an
     * anti-projectile goal.
     */
    public static final RegistryObject<AbilityCore<SeferYetzirahAbility>> INSTANCE = MissingRegistry.registerAbility(
            "sefer_yetzirah",
            "Sefer Yetzirah",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, SeferYetzirahAbility::new)

                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("The user marks a page with the symbol of formation and scatters into loose sheets, dodging every attack for a short time, even those imbued with Haki.", null),
                            ImmutablePair.of("Using it puts the other Sefer on a 10 seconds cooldown.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            PasaHelper.duration(TICKS),
                            AkumaSourceTooltip.iconless())

                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/sefer_yetzirah.png"))

                    .addGoalWrapper((mob, core) -> new OneShotGoals.ActiveGuard(mob, core).setMinDistance(4.0F),
                            (mob, core) -> new OneShotGoals.AntiProjectile(mob, core))

                    .build("inomissing"));

    /**
     * Use is refused, and the slot is greyed, by the same PasaHelper.clean predicate, so the two
     * cannot disagree.
     */
    public SeferYetzirahAbility(AbilityCore<SeferYetzirahAbility> core) {
        super(core);
        this.addCanUseCheck(PasaHelper::clean);
        GreyedSlots.unless(this, PasaHelper::clean);
        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Amplifier 0, not ambient, no effect particles, and the effect icon is shown.
            entity.m_7292_(new MobEffectInstance(MissingEffects.PASA_SCATTERED.get(),
                    TICKS, 0, false, false, true));
            // Loose sheets bursting from the body.
            PasaHelper.sheets(level, entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.6, 0.0), 30, entity.m_20205_());
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.6F, 1.2F);
        }

        // Runs outside the server check, so the animation, cooldown and hold start on whichever
        // side fires the use event.
        this.animationComponent.start(entity, MissingAnimations.PASA_SEFER_YETZIRAH, TICKS);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        // Puts the other Sefer on cooldown.
        PasaEvents.SEFER.hold(entity, this, 200.0F);
    }
}
