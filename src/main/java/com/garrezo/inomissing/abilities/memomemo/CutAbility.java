/*
 * Lets a user calm the mob they are looking at and take a reel of whoever that mob was angry at.
 * It runs only on the server and only if MemoHelper.hasShears passes. The target is the first Mob
 * in sight within MemoHelper.REACH, scaled by the user's size, that AkumaAim.mayFight allows.
 * MemoHelper.cut then applies the peace effect for FORGOT_TICKS and returns the old target, which
 * is turned into a MemoReelItem. Film, particles, sound, the animation and the full cooldown
 * follow. Each failed check sends a message and starts only a 10-tick cooldown, and mobs reach
 * this ability through MemoGoals.AtCreature with the quarrelling finder.
 */
package com.garrezo.inomissing.abilities.memomemo;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeGrabs;
import com.garrezo.inomissing.entities.MemoFilmEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.items.MemoReelItem;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Memo-Memo — Cut. The user cuts the quarrel out of the mob they look at:
 * it drops its target and anger until something hits it, and the user gets
 * a reel of whoever the mob was angry at. Needs shears.
 */
public class CutAbility extends Ability {

    /**
     * Full cooldown, passed to both the tooltip and startCooldown; only a successful cut reaches
     * it, while refusals use 10 instead.
     */
    private static final float COOLDOWN = 300;
    /**
     * Label for the tooltip stat line that shows how long the quarrel stays forgotten.
     */
    private static final Component STAT_PEACE = MissingRegistry.stat("memo_peace_time", "Quarrel Forgotten");

    /**
     * INSTANCE.get() is also used inside the targeting filters in onUseEvent, so the core must be
     * registered before the ability is used.
     */
    public static final RegistryObject<AbilityCore<CutAbility>> INSTANCE = MissingRegistry.registerAbility("memo_cut", "Cut",
            (asId, abilityId) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", asId,
                        Pair.of("The user pulls the memories of the creature they look at as a film and cuts its "
                                + "quarrel out. The creature drops its target and its anger until something hits it. "
                                + "Needs shears in the bag.", null),
                        Pair.of("The cut frames are kept as a reel that remembers who the creature was angry at.", null));
                // The stat line shows MemoHelper.FORGOT_TICKS / 20 with integer division, so 200
                // ticks is shown as 10 s. The goal wrapper lets a mob use Cut only when
                // MemoGoals.quarrelling finds a mob that is fighting it.
                return new AbilityCore.Builder<>(asId, abilityId, AbilityCategory.DEVIL_FRUITS, CutAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(MemoHelper.REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless(),
                                (e, a) -> new AbilityStat.Builder(STAT_PEACE, MemoHelper.FORGOT_TICKS / 20).withUnit(Component.m_237113_("s")).build().getStatDescription())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/memo_cut.png"))
                        .addGoalWrapper((mob, core) -> new MemoGoals.AtCreature<>(mob, core, MemoGoals::quarrelling))
                        .build("inomissing");
            });

    /**
     * Registered in the constructor through addComponents so the ability framework drives it.
     * start is called on it only after a successful cut.
     */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public CutAbility(AbilityCore<CutAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Shared failure path: a translated message plus a 10-tick cooldown, so a failed attempt can't
     * be spammed every tick but doesn't cost the full COOLDOWN.
     */
    private void refuse(LivingEntity user, String key) {
        WyHelper.sendMessage(user, Component.m_237115_(key));
        this.cooldownComponent.startCooldown(user, 10);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Only the server side continues; the ServerLevel binding is needed later for the particle
        // and film calls.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        if (!MemoHelper.hasShears(entity)) {
            this.refuse(entity, "ability.inomissing.memo.no_shears");
            return;
        }

        // For example, with base reach 5 the final range depends on AkumaTargeting.sizedRange for
        // this user.
        double reach = AkumaTargeting.sizedRange(entity, (double) MemoHelper.REACH);
        LivingEntity sel = SizeGrabs.firstInSight(entity, (float) reach, INSTANCE.get(),
                e -> e instanceof Mob && AkumaAim.mayFight(entity, e, INSTANCE.get()));
        // The pattern also rejects null, so finding no one and finding a non-Mob end in the same
        // refusal.
        if (!(sel instanceof Mob creature)) {
            this.refuse(entity, "ability.inomissing.nobody_to_touch");
            return;
        }

        // Calm the mob down and remember who it was angry at.
        LivingEntity old = MemoHelper.cut(creature);

        // Give the user a reel of that target; drop it if the inventory is full.
        if (old != null && old.m_6084_()) {
            // A reel is made only when cut returned someone and that entity passes the m_6084_
            // check.
            ItemStack reel = MemoReelItem.of(old);
            // Non-players always take the m_19983_ path. For a player it is taken only when the
            // inventory call returns false.
            if (!(entity instanceof Player player) || !player.m_150109_().m_36054_(reel))
                entity.m_19983_(reel);
        }

        // Effects come after the quarrel is cut, so they play only on success.
        MemoHelper.film(level, entity, creature, MemoFilmEntity.Kind.CUT);
        MemoHelper.frames(level, creature.m_146892_(), 10, 0.25);
        MemoHelper.glints(level, MemoHelper.cutAt(entity, creature), MemoHelper.WHITE, 2, 0.05);
        level.m_5594_(null, creature.m_20183_(), SoundEvents.f_12344_, SoundSource.PLAYERS, 1, 1.3f);

        // Runs the cut animation for 16, then the full cooldown starts.
        this.animationComponent.start(entity, MissingAnimations.MEMO_CUT, 16);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
