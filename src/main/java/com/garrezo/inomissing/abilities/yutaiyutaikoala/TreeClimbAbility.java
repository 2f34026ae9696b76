/*
 * Makes entities in the walking koala form climb walls. The passive ability object carries no
 * logic of its own. The work is done by a static Forge event handler that runs on each living
 * tick, uses isClimbing to pick entities pressed against a wall out of water in that form, and
 * overrides their vertical motion, stopping it while they crouch.
 */
package com.garrezo.inomissing.abilities.yutaiyutaikoala;

import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

@Mod.EventBusSubscriber(modid = "inomissing")
public class TreeClimbAbility extends PassiveAbility {
    /**
     * Base upward speed set each climbing tick, scaled by SizeRule for the entity's size.
     */
    public static final double CLIMB_SPEED = 0.15;

    public static final RegistryObject<AbilityCore<TreeClimbAbility>> INSTANCE = MissingRegistry.registerAbility(
        "koala_tree_climb", "Tree Climb", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, TreeClimbAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of("While in the koala form the user climbs the walls they walk against, like trees, and holds on to them while crouching", null)))
            .addDescriptionLine(AbilityDescriptionLine.NEW_LINE, AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.YUTAI_YUTAI_KOALA_WALK))
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/koala_tree_climb.png"))
            .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
        .build("inomissing"));

    public TreeClimbAbility(AbilityCore<TreeClimbAbility> core) {
        super(core);
    }

    /** Pressed against a wall, out of water, while in the walking koala form. */
    public static boolean isClimbing(LivingEntity entity) {
        return entity.f_19862_ && !entity.m_20069_() && KoalaHelper.isBeast(entity);
    }

    @SubscribeEvent
    public static void onKoalaTicks(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();

        if (!isClimbing(entity))
            return;

        Vec3 motion = entity.m_20184_();
        // Horizontal motion is kept and vertical motion is replaced outright: 0.0 when crouching
        // so the entity clings, otherwise the scaled CLIMB_SPEED, for example 0.15 when the scale
        // result equals the base.
        entity.m_20334_(motion.f_82479_, entity.m_6144_() ? 0.0 : SizeRule.reach(entity, INSTANCE.get(), CLIMB_SPEED), motion.f_82481_);
        // Reset on each climbing tick so nothing builds up in this field while on the wall.
        entity.f_19789_ = 0.0F;
    }
}
