/*
 * Spawns soot crows around the user for as long as a continuous hold lasts, and tracks each crow
 * by its slot index. The use event starts or toggles the hold. onStart clears the lost flags and
 * places every crow, and onTick puts back crows removed without being killed and marks killed ones
 * as lost. onEnd vanishes the crows still alive and picks the cooldown. The crows and lost arrays
 * are per-slot state: a lost slot stays null and is skipped until the next start resets it. isOut
 * and stop let other code query or end the hold through the user's equipped instance.
 */
package com.garrezo.inomissing.abilities.susususu;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.inomissing.entities.SootCrowEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Arrays;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

/**
 * Karasusu: the user makes three soot crows that stay at their side. A killed crow is lost until the
 * next use; if every crow is lost the ability ends with a longer cooldown.
 */
public class KarasusuAbility extends Ability {

    /**
     * Sizes both slot arrays and bounds every loop; place puts index 2 behind, index 0 on one side
     * and any other index on the opposite side.
     */
    public static final int CROWS = 3;
    /**
     * Cooldown values are in ticks, so the tooltip divides by 20 to show seconds.
     */
    private static final float COOLDOWN = 200;
    /** Cooldown when every crow was lost. */
    private static final float LOST_COOLDOWN = 600;
    /** How long NPCs keep the crows out. */
    private static final int NPC_HOLD = 900;

    /**
     * These labels are read only by the tooltip lines built for the ability core.
     */
    private static final Component STAT_CROWS = MissingRegistry.stat("susu_crows", "Crows");
    private static final Component STAT_PECK = MissingRegistry.stat("susu_peck", "Peck Damage");
    private static final Component STAT_PECK_EVERY = MissingRegistry.stat("susu_peck_every", "Peck Every");
    private static final Component STAT_CROW_HEALTH = MissingRegistry.stat("susu_crow_health", "Crow Health");
    private static final Component STAT_LOST = MissingRegistry.stat("susu_lost_cooldown", "Cooldown, All Lost");

    public static final RegistryObject<AbilityCore<KarasusuAbility>> INSTANCE =
            MissingRegistry.registerAbility("karasusu", "Karasusu", (name, displayName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", name,
                        new Pair[]{ImmutablePair.of("The user makes " + CROWS + " crows of soot out of their body, they stay with "
                                + "the user and attack whoever hits the user or gets hit by them. Only Haki, "
                                + "Seastone and water can kill a crow and a killed crow is lost until the next "
                                + "use.", null),
                        ImmutablePair.of("Use the ability again to call the crows back.", null)});
                return new AbilityCore.Builder<KarasusuAbility>(name, displayName, AbilityCategory.DEVIL_FRUITS,
                        KarasusuAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                (e, a) -> new AbilityStat.Builder(STAT_LOST, LOST_COOLDOWN / 20f)
                                        .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                (e, a) -> new AbilityStat.Builder(STAT_CROWS, CROWS).build()
                                        .getStatDescription(),
                                SizeTooltips.damageLine(STAT_PECK, 4.0F),
                                (e, a) -> new AbilityStat.Builder(STAT_PECK_EVERY,
                                        2.0F).withUnit(Component.m_237113_("s")).build()
                                        .getStatDescription(),
                                (e, a) -> new AbilityStat.Builder(STAT_CROW_HEALTH, 20.0F).build()
                                        .getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/karasusu.png"))
                        .setSourceType(SourceType.PHYSICAL)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    private final ContinuousComponent continuousComponent;
    /**
     * Parallel to lost by slot: crows[i] holds the live entity for slot i, or null once the slot
     * is lost or the hold has ended.
     */
    private final SootCrowEntity[] crows = new SootCrowEntity[CROWS];
    /**
     * lost[i] is set by onTick when crow i is killed and is cleared only in onStart, so a loss
     * lasts for the rest of the hold.
     */
    private final boolean[] lost = new boolean[CROWS];

    public KarasusuAbility(AbilityCore<KarasusuAbility> core) {
        super(core);

        this.continuousComponent = new ContinuousComponent(this, true);
        this.continuousComponent.addStartEvent(this::onStart);
        this.continuousComponent.addTickEvent(this::onTick);
        this.continuousComponent.addEndEvent(this::onEnd);

        // The animationComponent field is declared further down, but Java runs field initializers
        // before the constructor body, so it is already non-null here.
        this.addComponents(this.continuousComponent, this.animationComponent);

        this.addUseEvent((entity, ability) -> {
            // Players toggle the hold. An NPC without crows out gets a fixed NPC_HOLD of 900
            // ticks, and an NPC whose crows are already out falls to the else branch like a
            // player.
            if (!(entity instanceof Player) && !this.continuousComponent.isContinuous())
                this.continuousComponent.startContinuity(entity, NPC_HOLD);
            else
                this.continuousComponent.triggerContinuity(entity);
        });
    }

    /** Whether this entity's crows are currently out. */
    public static boolean isOut(LivingEntity entity) {
        // Returns false when the entity has no ability data, so callers need no capability check
        // of their own.
        return AbilityCapability.get(entity)
                .map(ad -> (KarasusuAbility) ad.getEquippedAbility(INSTANCE.get()))
                .map(a -> a.continuousComponent.isContinuous()).orElse(false);
    }

    /** Calls the crows back if they are out. */
    public static void stop(LivingEntity entity) {
        // The filter means stop on an idle ability does nothing, so it never runs onEnd or starts
        // a cooldown.
        AbilityCapability.get(entity)
                .map(ad -> (KarasusuAbility) ad.getEquippedAbility(INSTANCE.get()))
                .filter(a -> a.continuousComponent.isContinuous())
                .ifPresent(a -> a.continuousComponent.stopContinuity(entity));
    }


    /** How many of this user's crows are alive right now. */
    public int out() {
        // Lost slots are null and dead crows fail the liveness test, so only crows currently alive
        // are counted.
        int n = 0;
        for (SootCrowEntity crow : this.crows)
            if (crow != null && crow.m_6084_()) n++;
        return n;
    }

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    private void onStart(LivingEntity entity, IAbility ability) {
        // Reset before placing so losses from a previous hold do not carry over and end this one
        // at once.
        Arrays.fill(this.lost, false);
        // Crows are spawned only in a ServerLevel, so on the client the crows array stays empty.
        if (entity.m_9236_() instanceof ServerLevel level) {
            this.animationComponent.start(entity, MissingAnimations.SUSU_KARASUSU, 11);
            for (int i = 0; i < CROWS; i++)
                this.crows[i] = this.place(level, entity, i);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12259_,
                    SoundSource.PLAYERS, 1.2F, 0.7F);
        }
    }

    /** Spawns one crow by the user's head: crows 0 and 1 at either side, crow 2 behind and a little higher. */
    private SootCrowEntity place(ServerLevel level, LivingEntity entity, int i) {
        SootCrowEntity crow = MissingMobs.SOOT_CROW.get().m_20615_(level);
        double s = AkumaSize.size(entity);
        Vec3 facing = AkumaAim.facing(entity);
        // Turns the facing 90 degrees in the horizontal plane: facing (0, 0, 1) gives right (-1,
        // 0, 0).
        Vec3 right = new Vec3(-facing.f_82481_, 0, facing.f_82479_);
        // Offsets scale with the user's size s: at s = 1, crows 0 and 1 sit 0.38 blocks to either
        // side and 1.42 up, and crow 2 sits 0.22 behind and 1.5 up; at s = 2 every distance
        // doubles.
        Vec3 at = entity.m_20182_().m_82549_(i == 2
                ? facing.m_82490_(-0.22 * s).m_82520_(0, 1.5 * s, 0)
                : right.m_82490_((i == 0 ? 0.38 : -0.38) * s).m_82520_(0, 1.42 * s, 0));
        // The slot index goes to the crow so it knows which position it holds.
        crow.summon(entity, i, at);
        level.m_7967_(crow);
        SusuHelper.soot(level, at, 14, 0.3);
        return crow;
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Crows exist only on the server, so the client tick has nothing to track.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        // Power cut or no longer soot: the crows go back.
        if (SusuHelper.powerCut(entity) || !SusuHelper.isSoot(entity)) {
            // Stopping runs onEnd, which vanishes the crows and starts the normal cooldown unless
            // every slot was already lost.
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        int lostNow = 0;
        for (int i = 0; i < CROWS; i++) {
            SootCrowEntity crow = this.crows[i];

            // A killed crow is lost until the next use.
            if (!this.lost[i] && crow != null && (crow.m_21224_() || crow.m_146911_() == Entity.RemovalReason.KILLED)) {
                this.lost[i] = true;
                this.crows[i] = null;
            }

            // A crow that is missing or removed some other way is placed again.
            else if (!this.lost[i] && (crow == null || crow.m_213877_())) {
                this.crows[i] = this.place(level, entity, i);
            }
            // Counts every slot lost so far in this hold, not only the ones lost on this tick.
            if (this.lost[i]) lostNow++;
        }
        // Once all slots are lost the hold ends; onEnd then finds every flag set and applies
        // LOST_COOLDOWN.
        if (lostNow == CROWS) this.continuousComponent.stopContinuity(entity);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The longer cooldown only applies when every crow was lost.
        boolean full = true;
        for (int i = 0; i < CROWS; i++) {
            full &= this.lost[i];
            // Only living crows are vanished, and every slot is cleared so the next start begins
            // from empty slots.
            if (this.crows[i] != null && this.crows[i].m_6084_()) this.crows[i].vanish();
            this.crows[i] = null;
        }
        if (!entity.m_9236_().m_5776_())
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12331_,
                    SoundSource.PLAYERS, 1.0F, 0.6F);
        this.cooldownComponent.startCooldown(entity, full ? LOST_COOLDOWN : COOLDOWN);
    }
}
