/*
 * Implements an overhead two-fist slam on the shared wind-up-then-strike base, which handles the
 * timing and calls back into inForm, onStart and strike. A sound plays when the wind-up begins. At
 * tick 11 of 20, every entity in a narrow line in front of the user is hurt. Each one actually
 * hurt is blocked from moving for one second and gets a hit effect. Dust and a slam sound follow
 * once per strike, even on a miss. Both the use check and the in-form check require heavy point.
 */
package com.garrezo.inomissing.abilities.ushiushibull;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Joined Fists — raise both hands, join them over your head and hammer down on
 * the enemies in front, stunning them for a moment.
 *
 * Heavy-point only. The wind-up and strike timing come from
 * {@link WindUpStrikeAbility}; this class adds the overhead hit in a line in
 * front of the user.
 */
public class JoinedFistsAbility extends WindUpStrikeAbility {

    /** Total animation length, in ticks. */
    public static final int TICKS = 20;

    /** Tick the fists come down. */
    public static final int STRIKE_TICK = 11;

    /**
     * The hit area is a line REACH long and WIDTH wide in front of the user; both values are
     * passed straight to AkumaAim.ahead.
     */
    private static final float REACH = 3f;
    private static final double WIDTH = 0.6;
    private static final float DAMAGE = 24f;

    /** How long the hit stuns the target, in ticks. */
    public static final int STUN_TICKS = 20;

    private static final float COOLDOWN = 200f;

    /**
     * This is the label for the stun row in the advanced tooltip.
     */
    private static final Component STAT_STUN = MissingRegistry.stat("joined_fists_stun", "Stun");

    public static final RegistryObject<AbilityCore<JoinedFistsAbility>> INSTANCE = MissingRegistry
            .registerAbility("bull_joined_fists", "Joined Fists",
                    (id, name) -> {
                        Component[] descriptionText = AbilityHelper.registerDescriptionText("inomissing", id,
                                Pair.of(
                                        "While a bull-man, the user raises both fists joined over the head and brings them down on the enemy in front, stunning it for a moment.",
                                        null));

                        // The stun row converts ticks to seconds: STUN_TICKS / 20f = 20 / 20 = 1.0
                        // seconds. The damage and range rows reuse the same constants as strike.
                        return new AbilityCore.Builder<JoinedFistsAbility>(id, name, AbilityCategory.DEVIL_FRUITS, JoinedFistsAbility::new)
                                .addDescriptionLine(descriptionText)
                                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                        (e, a) -> new AbilityStat.Builder(STAT_STUN, STUN_TICKS / 20f).withUnit(Component.m_237113_(" seconds")).build().getStatDescription(),
                                        AkumaSourceTooltip.iconless())
                                .setIcon(new ResourceLocation("inomissing", "textures/abilities/bull_joined_fists.png"))
                                .setSourceType(SourceType.PHYSICAL)
                                .setSourceHakiNature(SourceHakiNature.HARDENING)
                                .addGoalWrapper((mob, ability) -> new OneShotGoals.CloseMelee<JoinedFistsAbility>(mob, ability)
                                        .setActivationDistance(REACH))
                                .build("inomissing");
                    });

    private final DealDamageComponent dealDamageComponent;

    public JoinedFistsAbility(AbilityCore<JoinedFistsAbility> core) {
        // The animation length and strike tick go to the base class, which also supplies the
        // continuous component registered below.
        super(core, TICKS, STRIKE_TICK, COOLDOWN);

        this.dealDamageComponent = new DealDamageComponent(this);

        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addCanUseCheck(BullHelper.HEAVY_POINT);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        // This check is stricter than Hoof Stomp's form check: only heavy point counts, which
        // matches the HEAVY_POINT use check.
        return BullHelper.isHeavy(entity);
    }

    @Override
    protected void onStart(LivingEntity entity) {
        // This sound plays when the wind-up begins and is separate from the slam sound at the
        // strike.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12357_, SoundSource.PLAYERS, 0.8F, 0.7F);
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        // ahead returns a raw list, which is cast to LivingEntity for hurting and applying
        // effects.
        for (LivingEntity target : (List<LivingEntity>) (List) AkumaAim.ahead(entity, REACH, WIDTH, INSTANCE.get())) {
            // Targets that the hurt call does not report as hit get neither the stun nor the hit
            // effect.
            if (!this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) continue;
            // The stun uses amplifier 0, with its particles hidden but its icon shown; 20 ticks is
            // one second.
            target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), STUN_TICKS, 0, false, false, true));
            BeastFx.hit(level, target, BeastFx.WHITE);
        }

        BullParticles.dust(level, entity, INSTANCE.get(), 6, 1.2f);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.9F, 0.6F);
    }
}
