/*
 * Lets the user order their live genie at one target, on the server only. onUseEvent fetches the
 * genie through GenieAbility.genie and finds what the user is looking at within REACH using
 * HoyaHelper.sight. It accepts only a player or Mob that AkumaAim.mayFight allows and the genie's
 * mayHunt accepts, then calls order on the genie. Each failing step sends its own message and
 * starts a cooldown of 10 instead of COOLDOWN.
 */
package com.garrezo.inomissing.abilities.hoyahoya;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.entities.HoyaGenieEntity;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class GenieCommandAbility extends Ability {
    private static final float REACH = 24f;
    private static final float COOLDOWN = 20f;

    /**
     * REACH is shared by the tooltip, the sight check and the max distance of the mob goal, so
     * changing it moves all three.
     */
    public static final RegistryObject<AbilityCore<GenieCommandAbility>> INSTANCE = MissingRegistry.registerAbility("hoya_command", "Genie Command", (abilityId, name) -> {
        var development = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                new Pair[]{
                        ImmutablePair.of(
                                "The user points at the enemy they look at, and the genie goes for it before any other.",
                                null)}
        );

        return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, GenieCommandAbility::new)
                .addDescriptionLine(development)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE))
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/hoya_command.png"))
                .addGoalWrapper((mob, core) ->
                        (AbilityWrapperGoal) (new ProjectileAbilityWrapperGoal(mob, core)).setMaxDistance(REACH))
                .build("inomissing");
    });

    public GenieCommandAbility(AbilityCore<GenieCommandAbility> core) {
        super(core);
        // The use event is the whole behaviour; there is no continuous phase.
        this.addUseEvent(this::onUseEvent);

        HoyaHelper.needsGenie(this);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A client-side use returns with no message and no cooldown.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        HoyaGenieEntity genie = GenieAbility.genie(entity);
        // Null when the Genie ability is not equipped, is not continuous or its genie fails
        // m_6084_.
        if (genie == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.hoya.needs_genie"));
            this.cooldownComponent.startCooldown(entity, 10f);
            return;
        }

        // The sight check receives the genie as well as the user, with a reach of REACH, 24.
        HitResult hit = HoyaHelper.sight(entity, genie, REACH);
        // The target must come from an entity hit, be living, be a player or Mob, and pass
        // mayFight for this core; if any test fails, the target is null.
        LivingEntity target = hit instanceof EntityHitResult entityHit
                && entityHit.m_82443_() instanceof LivingEntity hitLiving
                && (hitLiving instanceof Player || hitLiving instanceof Mob)
                && AkumaAim.mayFight(entity, hitLiving, INSTANCE.get())
                ? hitLiving : null;
        if (target == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.nobody_to_touch"));
            this.cooldownComponent.startCooldown(entity, 10f);
            return;
        }
        // A target that passed every check above can still be refused by the genie, which is
        // reported to the user as too far.
        if (!genie.mayHunt(target)) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.hoya.too_far"));
            this.cooldownComponent.startCooldown(entity, 10f);
            return;
        }

        genie.order(target);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12049_, SoundSource.PLAYERS, 1f, 1.2f);
        // The longer COOLDOWN of 20 is used only after a successful order.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
