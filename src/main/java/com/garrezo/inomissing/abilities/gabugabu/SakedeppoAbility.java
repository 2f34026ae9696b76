/*
 * Gives the user a single shot at the first entity in view that AkumaAim.mayFight lets them fight,
 * up to REACH (24) away. The static INSTANCE registers the core with its tooltip stats and an AI
 * goal capped at the same REACH, and the constructor hooks onUseEvent as the use event. On the
 * server, a use with no target sends a message and starts a cooldown of 10. A use with a target
 * sprays particles from the mouth to the target, plays a sound, hurts it, splashes, shoves it,
 * doses it and then starts the full COOLDOWN.
 */
package com.garrezo.inomissing.abilities.gabugabu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * SAKEDEPPO.
 *
 * The user fires a jet of liquor at the first enemy in sight: it hurts, shoves them back
 * and makes them very drunk.
 */
public class SakedeppoAbility extends Ability {

    /**
     * Serves as the targeting distance, the tooltip range and the AI goal's max distance, so
     * players and mobs reach equally far.
     */
    private static final float REACH = 24F;
    /**
     * Base damage, always passed through AkumaAbilityHelper.scaledDamage both in the tooltip and
     * on hit, so the shown figure matches the dealt one.
     */
    private static final float DAMAGE = 6F;
    /**
     * Drunkenness added per hit, shown in the tooltip as "+50" under the shared
     * SakeShibukiAbility.STAT_DOSE label.
     */
    private static final int DOSE = 50;
    /**
     * PUSH and LIFT are handed to AkumaMotion.shoveAlong together with the user-to-target
     * direction.
     */
    private static final double PUSH = 1.8D;
    private static final double LIFT = 0.35D;
    private static final float COOLDOWN = 240F;

    /**
     * The registration lambda builds the description text, the advanced tooltip lines, the
     * INDIRECT source type with SPECIAL haki nature, and a ProjectileAbilityWrapperGoal for mobs.
     */
    public static final RegistryObject<AbilityCore<SakedeppoAbility>> INSTANCE = MissingRegistry.registerAbility(
            "gabu_sakedeppo", "Sakedeppo",
            (id, name) -> {
                var desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user shoots a jet of liquor at the enemy they look at, it push them back and make them very drunk", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, SakedeppoAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                (entity, ability) -> new AbilityStat.Builder(SakeShibukiAbility.STAT_DOSE, DOSE)
                                        .withSign("+").build().getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/gabu_sakedeppo.png"))
                        .setSourceType(SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal(mob, core)
                                .setMaxDistance(REACH))
                        .build("inomissing");
            });

    public SakedeppoAbility(AbilityCore<SakedeppoAbility> core) {
        super(core);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Only a ServerLevel goes on, so on a client level the use does nothing and starts no
        // cooldown.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // nobody in sight: tell the user and take only a short cooldown
        var target = AkumaTargeting.firstInSight(entity, REACH,
                e -> AkumaAim.mayFight(entity, e, INSTANCE.get()));
        if (target == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.nobody_to_touch"));
            // A cooldown of 10 against 240 for a real shot.
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }
        Vec3 mouth = GabuHelper.mouth(entity);
        // The particle count is the m_82554_ value between mouth and target, doubled and rounded
        // up: 7.3 gives ceil(14.6) = 15, so a longer jet gets more particles.
        GabuHelper.spray(level, mouth, target.m_20191_().m_82399_(), 0.25D,
                (int) Math.ceil(mouth.m_82554_(target.m_20182_()) * 2));
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12278_,
                SoundSource.PLAYERS, 1.0F, 1.4F);
        // The boolean from AkumaSize.hurt is not read here, so the splash, shove and dose below
        // follow the call in every case.
        AkumaSize.hurt(entity, this, target, TechniqueSource.of(entity, INSTANCE.get()),
                AkumaAbilityHelper.scaledDamage(DAMAGE));
        GabuHelper.splash(level, target.m_20191_().m_82399_(), 14, 0.4D);
        // The direction is the target's position minus the user's, so the shove points away from
        // the user.
        AkumaMotion.shoveAlong(target, target.m_20182_().m_82546_(entity.m_20182_()), PUSH, LIFT);
        Drunkenness.dose(target, DOSE);
        // The full cooldown is started only after every effect has run, and only on this path.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
