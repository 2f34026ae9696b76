/*
 * Opens a scroll entity in front of the user on use and keeps it open for up to HOLD ticks,
 * catching projectiles shot at the user each tick and putting them into the user's MakiStores
 * list. The ability keeps only the scroll's UUID and looks the entity up in the server level each
 * tick. If the entity cannot be found, or the store reaches MakiStores.CAPACITY, continuity stops
 * at once. Using the ability again while the scroll is open also stops it. When continuity ends,
 * the server closes the scroll and forgets its id, and the cooldown starts.
 */
package com.garrezo.inomissing.abilities.makimaki;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inomissing.entities.MakiScrollEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/** <p>
 *     Maki Maki no Jutsu, a large scroll unrolled in front of the user to catch whatever is thrown at them.
 *     While held open it catches projectiles shot at the user and stores them.
 * </p> */
public class MakiMakiNoJutsuAbility extends Ability {

    /** <p>
     *     How wide and how tall the scroll hangs
     * </p> */
    public static final float WIDE = 3.0F;
    /**
     * Each tick, half of each size is passed through AkumaSize.reach as the catch reach on either
     * side of the scroll's centre, so before scaling WIDE 3.0 catches 1.5 to each side and TALL
     * 4.0 catches 2.0 above and below
     */
    public static final float TALL = 4.0F;

    /** <p>
     *     How long, in ticks, the scroll can hold open before the user packs it away
     * </p> */
    private static final int HOLD = 120;

    /**
     * Ticks of cooldown, started in onEnd however continuity ended
     */
    private static final float COOLDOWN = 200.0F;

    public static final RegistryObject<AbilityCore<MakiMakiNoJutsuAbility>> INSTANCE = MissingRegistry.registerAbility("maki_maki_no_jutsu",
            "Maki Maki no Jutsu", (abilityId, abilityName) -> {
                // The first line builds its text from MakiStores.CAPACITY, so the tooltip follows
                // the capacity constant
                Component[] descriptionText = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        Pair.of("The user unrolls a large scroll in front of them, every projectile that reaches its paper is caught and stored in the scroll, up to " + MakiStores.CAPACITY + ".", null),
                        Pair.of("Hokan gives the stored attacks back", null));
                return new AbilityCore.Builder<MakiMakiNoJutsuAbility>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, MakiMakiNoJutsuAbility::new)
                        .addDescriptionLine(descriptionText)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(HOLD))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/maki_maki_no_jutsu.png"))
                        .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    /**
     * The tick event does the catching; the end event closes the scroll and starts the cooldown
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /** <p>
     *     Which scroll in the level is held open by the user, kept by uuid so a scroll that has
     *     gone elsewhere, a dimension, a unload, is let go of rather than answered for
     * </p> */
    @Nullable
    private UUID scroll;

    public MakiMakiNoJutsuAbility(AbilityCore<MakiMakiNoJutsuAbility> core) {
        super(core);
        addComponents(this.continuousComponent, this.animationComponent);

        // A user whose store is already full cannot use the ability, so no scroll is spawned that
        // could catch nothing
        this.addCanUseCheck((entity, ability) -> MakiStores.isFull(entity.m_20148_())
                ? Result.fail(Component.m_237115_("ability.inomissing.scroll_full"))
                : Result.success());
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while the scroll is open ends continuity early, and onEnd then runs as for
        // a normal end
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Only the server spawns the scroll; on a client the method returns here and starts no
        // continuity
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Size is scaled per user, the distance ahead widens with users thicker than normal
        // through MakiHelper.ahead, and the height is LIFT times the user's height, e.g. 0.55 ×
        // 1.8 = 0.99 for a 1.8-tall user
        MakiScrollEntity scroll = new MakiScrollEntity((EntityType<? extends MakiScrollEntity>) MissingProjectiles.MAKI_SCROLL.get(),
                level, entity, AkumaSize.reach(entity, this, WIDE), AkumaSize.reach(entity, this, TALL),
                MakiHelper.ahead(entity), (float) (entity.m_20206_() * MakiHelper.LIFT),
                125);
        // A user who still holds earlier catches gets a scroll that starts in the same hold state
        // a catch sets in onTick
        if (MakiStores.count(entity.m_20148_()) > 0) {
            scroll.hold((byte) 1);
        }

        level.m_7967_(scroll);
        // Only the id is kept, so a scroll that has been removed or has left this level is found
        // missing instead of being used
        this.scroll = scroll.m_20148_();

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.6F, 0.6F);
        this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, 8);
        // The scroll stays open for at most HOLD, 120 ticks
        this.continuousComponent.startContinuity(entity, HOLD);
    }

    @Nullable
    private MakiScrollEntity scroll(LivingEntity entity) {
        if (this.scroll == null || !(entity.m_9236_() instanceof ServerLevel level)) {
            return null;
        }
        // Returns null when no entity with that id is in the user's current level, when it is not
        // a scroll, or when it is marked removed
        return level.m_8791_(this.scroll) instanceof MakiScrollEntity scroll && !scroll.m_213877_()
                ? scroll : null;
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        MakiScrollEntity scroll = this.scroll(entity);
        if (scroll == null) {
            // A missing scroll ends the ability, which also clears the stored id and starts the
            // cooldown
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // The scroll catches nothing while it is still unrolling
        if (scroll.f_19797_ < 4) {
            return;
        }

        // The catch area is centred where MakiHelper.scroll places the scroll, which uses the same
        // widening as ahead, so the catch area lines up with the spawned scroll
        int caught = MakiHelper.catchAtScroll(level, entity,
                AkumaSize.reach(entity, this, WIDE / 2.0),
                AkumaSize.reach(entity, this, TALL / 2.0));
        // The count includes swallowed projectiles, which are discarded but not stored, so the
        // message can show a count that did not grow
        if (caught > 0) {
            scroll.hold((byte) 1);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_184215_, SoundSource.PLAYERS, 1.4F, 0.9F);
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237110_("ability.inomissing.scroll_holds",
                        MakiStores.count(entity.m_20148_()), MakiStores.CAPACITY), true);
            }
        }
        // Checked after catching, since the catch loop stops at capacity and an open scroll could
        // catch nothing more
        if (MakiStores.isFull(entity.m_20148_())) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Closing the scroll and clearing the id happen only on the server; the cooldown starts on
        // both sides
        if (!entity.m_9236_().m_5776_()) {
            MakiScrollEntity scroll = this.scroll(entity);
            if (scroll != null) {
                scroll.close();
            }
            this.scroll = null;
        }
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
