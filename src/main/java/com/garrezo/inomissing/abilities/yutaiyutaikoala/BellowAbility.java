/*
 * Casts a one-shot area cry. On use it starts a short continuous run of TICKS. It then applies two
 * timed effects to every entity that AkumaAim.around returns within RADIUS, makes any mobs among
 * them lose their target through Quarry, and plays sounds and a particle. The continuous run does
 * no per-tick work: it only marks the ability as active, and its end event starts the cooldown, so
 * the cooldown begins 16 ticks after the cast. Use is allowed in any koala form, and AI users get
 * an area goal that fires at any distance from 0 to RADIUS.
 */
package com.garrezo.inomissing.abilities.yutaiyutaikoala;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Koala Bellow: an AoE cry that slows and weakens every enemy around the
 * user and makes creatures lose their target for a moment.
 */
public class BellowAbility extends Ability {

    /**
     * Used both for the target search and for the tooltip's AoE range, so the two stay in step.
     */
    private static final float RADIUS = 8F;
    /**
     * The tooltip hardcodes 4 s, which matches 80 ticks / 20 = 4; change both together.
     */
    private static final int TICKS_ON = 80;     // 4 s Slowness II + Weakness on the crowd
    private static final int LOST_TICKS = 40;   // ...and every creature loses its target for 2 s
    private static final float COOLDOWN = 400F; // 20 s
    /**
     * Length of the continuous run; it blocks recasting for that long and delays the start of the
     * cooldown by the same number of ticks.
     */
    public static final int TICKS = 16;         // 0.8 s

    private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration");

    public static final RegistryObject<AbilityCore<BellowAbility>> INSTANCE = MissingRegistry.registerAbility("koala_bellow", "Bellow",
            (entry, properties) -> new AbilityCore.Builder<>(entry, properties, AbilityCategory.DEVIL_FRUITS, BellowAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", entry, Pair.of("The user lets out the deep bellow of a male koala. "
                            + "The enemies around are slowed and weakened, and creatures lose their target for a moment.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                            (entity, ability) -> new AbilityStat.Builder(STAT_TIME, 4)
                                    .withUnit(Component.m_237113_("s")).build().getStatDescription())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/koala_bellow.png"))
                    .addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core).setMinDistance(0F).setMaxDistance(RADIUS))
                    .build("inomissing"));

    /**
     * The end event is the only place in this class that starts the cooldown, so a use that never
     * starts continuity triggers no cooldown.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));

    public BellowAbility(AbilityCore<BellowAbility> core) {
        super(core);

        this.addComponents(this.continuousComponent);
        this.addCanUseCheck(KoalaHelper.ANY_FORM);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Ignores a use while the run is active, so the effects are applied once per cast.
        if (this.continuousComponent.isContinuous())
            return;

        // Continuity starts before the server-level check, so the active run and the cooldown it
        // leads to are tracked even when the rest of the method returns early.
        this.continuousComponent.startContinuity(entity, TICKS);

        // Effects, sounds and particles need a ServerLevel; otherwise the method stops after
        // starting the run.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // Applied once, at the cast.
        for (LivingEntity target : AkumaAim.around(entity, RADIUS, this.getCore())) {
            // Amplifier 1 makes this effect one level stronger than the amplifier-0 effect below;
            // both last TICKS_ON, are not ambient and are visible.
            target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, TICKS_ON, 1, false, true), entity);
            target.m_147207_(new MobEffectInstance(MobEffects.f_19613_, TICKS_ON, 0, false, true), entity);
            // Quarry makes the mob lose its target for a while.
            if (target instanceof Mob mob)
                Quarry.blind(mob, LOST_TICKS);
        }

        // Two sounds are layered with low pitches, 0.6 and 0.4, at the user's block position; the
        // null player means no player is left out of the broadcast.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12363_, SoundSource.PLAYERS, 1.2F, 0.6F);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12233_, SoundSource.PLAYERS, 1.5F, 0.4F);
        // A single particle with zero spread and zero speed, placed at the user.
        level.m_8767_(ParticleTypes.f_235902_, entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), 1, 0, 0, 0, 0);
    }

}
