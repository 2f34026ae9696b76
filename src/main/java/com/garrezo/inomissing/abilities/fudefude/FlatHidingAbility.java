/*
 * Hides the user against an adjacent wall as a morph for up to HOLD ticks. The start event snaps
 * the user flush to the wall, turns them, stops them and drops pursuers. Each server tick compares
 * health, swing state, distance from `spot` and the wall against the state saved at start, and
 * stops the technique on any change. The static `isFlat` and `reveal` let event handlers query or
 * end a running instance.
 */
package com.garrezo.inomissing.abilities.fudefude;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

public class FlatHidingAbility extends MorphAbility {

    /**
     * 600 ticks, shown as 30 seconds in the description by dividing by 20.
     */
    public static final float HOLD = 20 * 30;

    /**
     * 300 ticks, which is 15 seconds at 20 ticks per second.
     */
    private static final float COOLDOWN = 20 * 15;
    private static final double LOSE_RANGE = 32;
    private static final double SLACK = 0.2;
    private static final int SWING_TICKS = 8;

    public static final RegistryObject<AbilityCore<FlatHidingAbility>> INSTANCE = MissingRegistry.registerAbility("flat_hiding", "Flat Hiding", (id, name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("The user flattens against the wall beside them and becomes a drawing on it, for " + (int) (HOLD / 20) + " seconds at most. Monsters lose track of them and their name can't be seen.", null),
                ImmutablePair.of("Moving, attacking, being hit or using another ability ends it", null));

        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, FlatHidingAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, FudeHelper.BRUSH_LINE, AkumaSourceTooltip.iconless()).setIcon(new ResourceLocation("inomissing", "textures/abilities/flat_hiding.png"))
                .build("inomissing");
    });

    /** Where the user was flattened; moving away from it ends the technique. */
    private Vec3 spot = Vec3.f_82478_;
    /** Health plus absorption as of the last tick; any drop counts as a hit. */
    private float health;
    /** Ticks since the start, so a swing already under way is not taken for an attack. */
    private int since;

    public FlatHidingAbility(AbilityCore<FlatHidingAbility> core) {
        super(core);

        // The same wall lookup runs every tick, so the technique can start only where it can also
        // last.
        this.addCanUseCheck((entity, ability) -> FudeHelper.wall(entity) != null ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_wall")));
        this.addCanUseCheck((entity, ability) -> !entity.m_20159_() && entity.m_20096_() ? Result.success() : Result.fail(Component.m_237115_
                ("ability.inomissing.needs_footing")));

        this.continuousComponent.addStartEvent(this::onStart).addTickEvent(this::onTick);
    }

    public static boolean isFlat(LivingEntity entity) {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    /** Ends the technique if it is running. */
    public static void reveal(LivingEntity entity) {
        // Null when the entity has no ability data or this ability is not equipped.
        FlatHidingAbility ability = AbilityCapability.get(entity)
                .map(data -> data.getEquippedAbility(INSTANCE.get()))
                .orElse(null) instanceof FlatHidingAbility found ? found : null;
        // Stopping only a running instance makes `reveal` harmless to call at any time.
        if (ability != null && ability.continuousComponent.isContinuous()) {
            ability.continuousComponent.stopContinuity(entity);
        }
    }

    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.FUDE_FLAT.get();
    }

    public float getContinuityHoldTime() {
        return HOLD;
    }

    public float getCooldownTicks() {
        return COOLDOWN;
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // State is kept only on the server side; the client copy never sets `spot` or `health`.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        Direction wall = FudeHelper.wall(entity);
        if (wall != null) {
            Vec3 against = FudeHelper.against(entity, wall);
            // `flat` is the angle of the side opposite the wall, so the user is turned away from
            // the wall they lean on.
            float flat = wall.m_122424_().m_122435_();
            // Players and other entities are placed through different calls, but both get the same
            // position and angle and keep their other angle.
            if (entity instanceof ServerPlayer player) {
                player.f_8906_.m_9774_(against.f_82479_, against.f_82480_, against.f_82481_, flat, player.m_146909_());
            } else {
                entity.m_7678_(against.f_82479_, against.f_82480_, against.f_82481_, flat, entity.m_146909_());
            }
            this.spot = against;
        } else {
            // The wall can be gone by the time the start event runs; the current position then
            // becomes the anchor and the first tick ends the technique.
            this.spot = entity.m_20182_();
        }
        this.health = entity.m_21223_() + entity.m_6103_();
        this.since = 0;
        // Leftover motion could carry the user past SLACK and end the technique on its first tick.
        entity.m_20256_(Vec3.f_82478_);

        Quarry.dropPursuers(entity, LOSE_RANGE);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.0F, 0.6F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        float total = entity.m_21223_() + entity.m_6103_();
        // The 0.01 margin ignores float noise; a drop from 20 to 19.5 ends it, while healing only
        // raises the baseline.
        boolean hit = total < this.health - 0.01F;
        this.health = total;

        // A swing still playing out from before the start is not an attack; a later one is.
        boolean attacked = (entity.f_20911_ && this.since > SWING_TICKS) || entity.m_6117_();
        this.since++;

        // The squared distance is compared with SLACK squared, 0.04; drifting 0.25 blocks gives
        // 0.0625 and ends it.
        if (hit || attacked || entity.m_20238_(this.spot) > SLACK * SLACK || FudeHelper.wall(entity) == null) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Uses the entity's own tick count, so the first repeat comes 1 to 10 ticks after the
        // start.
        if (entity.f_19797_ % 10 == 0) {
            Quarry.dropPursuers(entity, LOSE_RANGE);
        }
    }
}
