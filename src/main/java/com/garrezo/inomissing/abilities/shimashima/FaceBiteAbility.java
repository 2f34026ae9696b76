/*
 * Lets a user who is merged with their island make its rock face bite the nearest enemy. The
 * registered core builds the tooltip lines and the AI goal wrapper, and the constructor greys the
 * slot unless the user is merged and has a face out. When used on the server, prey finds the
 * closest player or mob that the user may fight within the face's reach. The face turns its bite
 * toward it, a sound plays, and the cooldown starts. The same prey lookup feeds both the
 * non-player use check and the use event, so reach and targeting match.
 */
package com.garrezo.inomissing.abilities.shimashima;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.entities.ShimaFaceEntity;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.UseAbilityWrapperGoal;

/**
 * Face Bite: the face of rock turns to the nearest enemy and bites
 * everything in front of its mouth.
 */
public class FaceBiteAbility extends Ability
{
    /**
     * Base reach in blocks, multiplied by ShimaHelper.drawn at use; the tooltip shows it from
     * REACH up to six times REACH, 5 to 30.
     */
    private static final double REACH = 5D;
    /**
     * Base damage, multiplied by size.power when the bite lands.
     */
    private static final float DAMAGE = 20F;
    /**
     * Base cooldown, multiplied by size.wait after a successful bite; for example, a wait of 0.5
     * would give 60.
     */
    private static final float COOLDOWN = 120f;

    public static final RegistryObject<AbilityCore<FaceBiteAbility>> INSTANCE = MissingRegistry.registerAbility("shima_face_bite", "Face Bite",
            (abilityLoc, abilityName) ->
            {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityLoc,
                        ImmutablePair.of("The face of rock turns to the nearest enemy and bites everything in front of its mouth.", null),
                        ImmutablePair.of("Only while merged and with the face out. The bigger the island the further and harder it bites.", null));
                return new AbilityCore.Builder<>(abilityLoc, abilityName, AbilityCategory.DEVIL_FRUITS, FaceBiteAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN, ShimaSize.topWait(COOLDOWN)),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(ShimaSize.top(DAMAGE))),
                                RangeComponent.getTooltip((float) REACH, (float) REACH * 6F, RangeComponent.RangeType.CONE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/shima_face_bite.png"))
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper(
                                (entity, core) -> new UseAbilityWrapperGoal(entity, core))
                        .build("inomissing");
            });

    public FaceBiteAbility(AbilityCore<FaceBiteAbility> core)
    {
        super(core);
        GreyedSlots.unless(this, ShimaHelper.MERGED);
        // A second greying rule on top of MERGED: without a face out, the slot is greyed with the
        // no_face message.
        GreyedSlots.unless(this, (entity, ability) -> ShimaHelper.hasFace(entity)
                ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.shima.no_face")));

        this.addCanUseCheck(ShimaHelper.NPC_MERGED);
        // Players always pass, so they reach onUseEvent and get its refusal messages. Other
        // entities pass only when a face exists and prey finds a target, so the AI goal does not
        // fire the ability at nothing. The failure carries a null message.
        this.addCanUseCheck((entity, ability) ->
                (entity instanceof Player || ShimaHelper.face(entity) instanceof ShimaFaceEntity face && prey(entity, face) != null)
                        ? Result.success() : Result.fail(null));
        this.addUseEvent(this::onUseEvent);
    }

    /** The nearest other creature within bite's reach. */
    @Nullable
    private static LivingEntity prey(LivingEntity entity, ShimaFaceEntity face)
    {
        // Reach grows with how far the user is drawn; a drawn value of 2 gives 10 blocks.
        double RADIUS = REACH * ShimaHelper.drawn(entity);
        // Searches the face's bounding box grown by the reach, keeps only entities that
        // face.inReach accepts, and returns the one with the least squared distance to the face,
        // or null when none qualify.
        return entity.m_9236_().m_6443_(LivingEntity.class, face.m_20191_().m_82400_(RADIUS),
                        e -> e != entity && (e instanceof Player || e instanceof Mob) && face.inReach(e, RADIUS) && AkumaAim.mayFight(entity, e, INSTANCE.get()))
                .stream().min(Comparator.comparingDouble(e -> e.m_20280_(face)))
                .orElse(null);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // Only runs on the server; refuseUnmerged covers the unmerged case itself.
        if (!(entity.m_9236_() instanceof ServerLevel level) || ShimaHelper.refuseUnmerged(this, entity))
            return;
        if (!(ShimaHelper.face(entity) instanceof ShimaFaceEntity face))
        {
            IslandArmAbility.refuse(this, entity, "ability.inomissing.shima.no_face");
            return;
        }

        ShimaSize size = ShimaHelper.size(entity);
        // Computed the same way as in prey, so the bite reaches as far as the target search did.
        double RADIUS = REACH * ShimaHelper.drawn(entity);

        // Searched again at use time because the target found by the can-use check may have moved
        // or died since.
        LivingEntity mouth = prey(entity, face);
        if (mouth == null)
        {
            IslandArmAbility.refuse(this, entity, "ability.inomissing.shima.nobody_to_bite");
            return;
        }

        // The bite's yaw points from the face to the chosen target, and the bite itself decides
        // what it hits within RADIUS.
        face.bite(IslandArmAbility.yawOf(mouth.m_20182_().m_82546_(face.m_20182_())), DAMAGE * size.power, RADIUS, INSTANCE.get());
        ShimaHelper.sound(level, entity, face.m_20182_(), SoundEvents.f_12442_, 2.0F, 0.4F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN * size.wait);
    }
}
