/*
 * Lets a player or mob fuse its golems into one giant golem and later split it back. A use while
 * idle gets the giant from GolemsAbility.merge, stores its UUID in the giant field and starts the
 * continuous component. A use while continuous stops it. Each tick looks the giant up again by
 * UUID and ends the ability once it is gone. The end event splits a still-valid giant through
 * GolemsAbility.split, clears the UUID and starts the full cooldown.
 */
package com.garrezo.inomissing.abilities.gunyogunyo;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.GunyoGolemEntity;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.MorphAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class GiantGolemAbility extends Ability {

    private static final float COOLDOWN = 600.0F;

    /**
     * Labels for the tooltip stat lines below, which show the fixed numbers 240 and 22; nothing in
     * this class applies those values to the golem.
     */
    private static final Component STAT_HEALTH = MissingRegistry.stat("gunyo_giant_golem_health", "Golem Health");
    private static final Component STAT_DAMAGE = MissingRegistry.stat("gunyo_giant_golem_damage", "Golem Damage");

    public static final RegistryObject<AbilityCore<GiantGolemAbility>> INSTANCE = MissingRegistry.registerAbility("gunyo_giant_golem", "Giant Golem",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GiantGolemAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("The user's golems merge into one giant golem twice their size, slow and very strong. Used again it splits back into three", null),
                            ImmutablePair.of("The golems must be out. A broken giant melts and the three form again after 20 seconds", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            (entity, ability) -> new AbilityStat.Builder(STAT_HEALTH, 240).build().getStatDescription(),
                            (entity, ability) -> new AbilityStat.Builder(STAT_DAMAGE, 22).build().getStatDescription(),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/gunyo_giant_golem.png"))
                    .addGoalWrapper(MorphAbilityWrapperGoal::new)
                    .build("inomissing"));

    /**
     * isContinuous on this component is what both the use event and the can-use check read to tell
     * a merge from a split.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Set only after a successful merge, and cleared on end or when a tick finds the giant
     * invalid.
     */
    @Nullable
    private UUID giant;

    public GiantGolemAbility(AbilityCore<GiantGolemAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
        // Players always pass. Other users pass while the giant is out, so they can still end it,
        // or when GolemsAbility.mayMerge allows a merge.
        this.addCanUseCheck((entity, ability) -> {
            boolean canUse = entity instanceof Player || this.continuousComponent.isContinuous() || GolemsAbility.mayMerge(entity);
            return canUse ? Result.success() : Result.fail(null);
        });
    }

    /**
     * Starts a cooldown of 10 instead of COOLDOWN, so a refused merge does not cost the whole
     * wait.
     */
    private void refuse(LivingEntity entity, String key) {
        WyHelper.sendMessage(entity, Component.m_237115_(key));
        this.cooldownComponent.startCooldown(entity, 10);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use only stops continuity; the split itself happens in onEnd.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        if (!(entity.m_9236_() instanceof ServerLevel)) {
            return;
        }
        if (!GolemsAbility.isOn(entity)) {
            this.refuse(entity, "ability.inomissing.gunyo.needs_golems");
            return;
        }

        // Even with golems out, merge may return null; that case is reported as too few golems.
        GunyoGolemEntity giantGolem = GolemsAbility.merge(entity);
        if (giantGolem == null) {
            this.refuse(entity, "ability.inomissing.gunyo.too_few_golems");
            return;
        }
        this.giant = giantGolem.m_20148_();
        this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, 10);
        this.continuousComponent.startContinuity(entity);
    }

    /**
     * Gives the golem only when the UUID is set, the level is a ServerLevel, the lookup finds a
     * GunyoGolemEntity that passes m_6084_, and it is not melting; any other case gives null.
     */
    @Nullable
    private GunyoGolemEntity giant(LivingEntity entity) {
        return this.giant != null && entity.m_9236_() instanceof ServerLevel level
                && level.m_8791_(this.giant) instanceof GunyoGolemEntity golem && golem.m_6084_() && !golem.isMelting() ? golem : null;
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // The UUID is cleared before stopping, so onEnd finds no giant to split and only starts
        // the cooldown; the broken giant's reforming is left to its own melting.
        if (!entity.m_9236_().m_5776_() && this.giant(entity) == null) {
            this.giant = null;
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        GunyoGolemEntity giantGolem = entity.m_9236_().m_5776_() ? null : this.giant(entity);
        if (giantGolem != null) {
            GolemsAbility.split(entity, giantGolem);
        }
        this.giant = null;
        // The full cooldown starts on every end, whether the user split the giant or it broke.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
