/*
 * Implements a devil-fruit ability that acts on a stack held in either hand. The can-use check and
 * the use event both call worn, so they agree on which stack counts. On use, and only on the
 * server, it passes 0 to that stack's m_41721_, calls ModoHelper.glow, plays a sound and an arm
 * animation, and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.modomodo;

import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class RenewAbility extends Ability {

    /**
     * The cooldown length goes both to the tooltip at registration and to startCooldown on use, so
     * the two always match.
     */
    private static final float COOLDOWN = 6000.0f;

    public static final RegistryObject<AbilityCore<RenewAbility>> INSTANCE = MissingRegistry.registerAbility("renew", "Renew",
            (name, displayName) -> new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, RenewAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
                            Pair.of("The user repairs the damaged item they are holding", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/renew.png"))
                    .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public RenewAbility(AbilityCore<RenewAbility> core) {
        super(core);
        // Passes when entity.m_9236_().m_5776_() holds or worn finds a non-empty stack; otherwise
        // the use is refused with the modo_needs_worn translated message.
        addCanUseCheck((entity, ability) -> entity.m_9236_().m_5776_() || !worn(entity).m_41619_()
                ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.modo_needs_worn")));
        addComponents(animationComponent);
        addUseEvent(this::onUseEvent);
    }

    /**
     * Checks the hands in InteractionHand.values() order and returns the first stack for which
     * both m_41763_ and m_41768_ hold, so if both hands qualify the first one wins; if none does
     * it returns ItemStack.f_41583_, which callers test with m_41619_.
     */
    private static ItemStack worn(LivingEntity entity) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = entity.m_21120_(hand);
            if (stack.m_41763_() && stack.m_41768_()) {
                return stack;
            }
        }
        return ItemStack.f_41583_;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        ItemStack stack = worn(entity);
        // worn is called again here; off a ServerLevel, or with no qualifying stack, the method
        // returns before any effect, so no cooldown is started.
        if (!(entity.m_9236_() instanceof ServerLevel level) || stack.m_41619_()) return;

        stack.m_41721_(0);
        // The glow point is 0.7 along m_20154_ from m_146892_, lowered by 0.4 on y; 16 and 0.2
        // pass straight to ModoHelper.glow.
        ModoHelper.glow(level,
                entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(0.7)).m_82520_(0, -0.4, 0),
                16, 0.2);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12054_, SoundSource.PLAYERS, 0.8F, 2.0F);
        this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, 10);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
