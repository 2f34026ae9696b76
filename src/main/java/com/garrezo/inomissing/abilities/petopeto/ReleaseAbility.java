/*
 * Breaks collars placed by the user, either the one on the collared entity they are looking at or,
 * failing that, all of them. The use check needs a non-empty PetoHelper.collared list on the
 * server, while the client side passes. On use, the server picks the single looked-at target
 * within REACH, or the full list, and calls PetoHelper.breakCollar on each. It then plays a
 * pointing animation and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.petopeto;

import com.garrezo.inomissing.util.MissingRegistry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class ReleaseAbility extends Ability {

    /**
     * Used both for the sight search and for the line-range tooltip, so the two agree.
     */
    private static final float REACH = 24;
    /**
     * 40 ticks, two seconds. The same value feeds the tooltip and startCooldown.
     */
    private static final float COOLDOWN = 40;

    public static final RegistryObject<AbilityCore<ReleaseAbility>> INSTANCE = MissingRegistry.registerAbility("release", "Release", (abl, loc) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abl, ImmutablePair.of("The user breaks the collar of the collared one they are looking at so they can throw a " + "new one. If they look at no one all their collars break", null));

        return new AbilityCore.Builder<>(abl, loc, AbilityCategory.DEVIL_FRUITS, ReleaseAbility::new).addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE))
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/release.png")).build("inomissing");
    });

    private final AnimationComponent animationComponent;

    public ReleaseAbility(AbilityCore<ReleaseAbility> core) {
        super(core);

        // Registered with addComponents so the ability manages the animation component along with
        // its others.
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.animationComponent);

        // The client cannot see the collared list, so it passes and leaves the decision to the
        // server. A server user with no collared entities fails with the translated message.
        this.addCanUseCheck((user, ab) -> user.m_9236_().m_5776_() || !PetoHelper.collared(user).isEmpty() ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.peto_needs_collar")));
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity user, IAbility ab) {
        // This returns before the cooldown is started, so the cooldown is only started on the
        // server.
        if (!(user.m_9236_() instanceof ServerLevel)) {
            return;
        }

        LivingEntity looked = PetoHelper.collaredInSight(user, REACH);
        // For example, with three collared entities and the user looking at one of them, only that
        // one breaks. Looking at none breaks all three.
        List<LivingEntity> loosened = looked != null ? List.of(looked) : PetoHelper.collared(user);
        for (LivingEntity target : loosened) {
            PetoHelper.breakCollar(target);
        }

        this.animationComponent.start(user, ModAnimations.POINT_RIGHT_ARM, 8);
        // Started even when the list turns out empty, for instance if collars were lost between
        // the check and the use.
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }
}
