package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/** The Nomi Nomi no Mi user takes a Zoan fruit in one hand and a weapon or tool in the other and makes the weapon
 * eat the fruit, infusing it with the fruit's animal. */
public class NomiInfusionAbility extends GestureCastAbility {

    /** Length of the cast in ticks. */
    public static final int CAST_TICKS = 60;
    /** The tick at which the fruit is swallowed and the glint pops. */
    public static final int KEY_TICK = CAST_TICKS - 12;

    /**
     * 2400 ticks is two minutes at 20 ticks per second. The cooldown starts only after a
     * successful infusion.
     */
    private static final float COOLDOWN = 2400;

    public static final RegistryObject<AbilityCore<NomiInfusionAbility>> INSTANCE = MissingRegistry.registerAbility("nomi_infusion", "Infusion",
            (abilityId, abilityName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        Pair.of("From 300 knowledge, with a Zoan fruit in one hand and a weapon or tool in the other, the user makes "
                                + "the weapon or tool eat the fruit and it gains a bonus from the animal while held. Whoever holds it "
                                + "then releases the Zoan's beast and calls it back.", null));

                return new AbilityCore.Builder<NomiInfusionAbility>(abilityId, abilityName,
                        AbilityCategory.DEVIL_FRUITS, NomiInfusionAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(CAST_TICKS), AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/nomi_infusion.png"))
                        .build("inomissing");
            });

    public NomiInfusionAbility(AbilityCore<NomiInfusionAbility> core) {
        // The cast and charge lengths are both CAST_TICKS, so the key tick (48) and the
        // after-glints at 52, 55 and 58 all fall within the charge.
        super(core, MissingAnimations.NOMI_INFUSION, CAST_TICKS, CAST_TICKS);

        this.addComponents(this.animationComponent, this.castComponent);
        // The check runs again in cast, because the items held may change while charging.
        this.addCanUseCheck(NomiInfusionAbility::ready);

        this.castComponent.addTickEvent(this::pressing);
    }

    /** Plays on the arm holding the weapon: the plain gesture for the right arm, the mirrored one for the left. */
    @Override
    protected AnimationId<? extends Animation<?, ?>> gesture(LivingEntity user) {
        InteractionHand fruitHand = fruitHand(user);
        // With no fruit held, the main hand is taken as the acting hand.
        InteractionHand actor = fruitHand == null ? InteractionHand.MAIN_HAND : other(fruitHand);
        // The off hand uses the opposite of the main arm, so a left-handed user holding the weapon
        // in the off hand gets the plain right-arm gesture.
        boolean rightArm = (actor == InteractionHand.MAIN_HAND ? user.m_5737_() : user.m_5737_().m_20828_())
                == HumanoidArm.RIGHT;

        return rightArm ? MissingAnimations.NOMI_INFUSION : MissingAnimations.NOMI_INFUSION_MIRRORED;
    }

    private void pressing(LivingEntity user, IAbility ability) {
        // Particles are spawned from the server only.
        if (user.m_9236_().m_5776_()) {
            return;
        }

        int time = Math.round(castComponent.getChargeTime());
        InteractionHand fruitHand = fruitHand(user);
        ResourceLocation fruit = fruitHand == null ? null : InfusedWeapons.fruitOf(user.m_21120_(fruitHand));
        // White is used when no fruit is held any more; otherwise the fruit's stable hash colour.
        int colour = fruit == null ? 0xFFFFFF : NomiHelper.zoanColour(fruit);

        Vec3 jaws = NomiParticles.before(user, 0.45);

        // Dust gathers every third tick before the key tick; at the key the glint pops.
        if (time >= 26 && time < KEY_TICK && (time - 26) % 3 == 0) {
            NomiParticles.dust(user, jaws, colour, 0.8f, 1, 0.02, -0.02);
        } else if (time == KEY_TICK) {
            NomiParticles.glint(user, INSTANCE.get(), jaws, 0xFFFFFF, 0.6f);
            NomiParticles.ring(user, INSTANCE.get(), jaws, colour, 1.2f, 6);
            NomiParticles.dust(user, jaws, colour, 0.8f, 4, 0.2, 0);
            NomiParticles.dust(user, jaws, 0xFFFFFF, 0.8f, 4, 0.2, 0);
        } else if (time == KEY_TICK + 4 || time == KEY_TICK + 7 || time == KEY_TICK + 10) {
            // A few small glints after the swallow.
            NomiParticles.glint(user, INSTANCE.get(), jaws, 0xFFFFFF, 0.25f);
        }
    }

    private static Result ready(LivingEntity user, IAbility ability) {
        // The client always passes, leaving the decision to the server. During the charge the
        // check always passes, so a started cast is not cancelled; cast rechecks at the end.
        if (user.m_9236_().m_5776_() || ((NomiInfusionAbility) ability).castComponent.isCharging()) {
            return Result.success();
        }

        Component error = NomiInfusionAbility.refusal(user);

        return error == null ? Result.success() : Result.fail(error);
    }

    /** The reason the infusion cannot begin, or null: infusion must be enabled, the user needs stage 3, a Zoan fruit
     * that can be eaten in one hand and an uninfused weapon or tool that can eat it in the other. */
    @Nullable
    public static Component refusal(LivingEntity user) {
        if (!InfusedWeapons.enabled()) {
            return InfusedWeapons.STEPS_ASIDE;
        }

        // Stage 3 is required; users without the knowledge ability are at stage 0 and are refused.
        if (NomiHelper.stage(user) < 3) {
            return InfusedWeapons.NOT_YET;
        }

        InteractionHand fruitHand = fruitHand(user);

        if (fruitHand == null) {
            return InfusedWeapons.NEEDS_BOTH;
        }

        ResourceLocation fruit = InfusedWeapons.fruitOf(user.m_21120_(fruitHand));

        if (!InfusedWeapons.canBeEaten(fruit)) {
            return InfusedWeapons.NOT_A_ZOAN;
        }

        ItemStack other = user.m_21120_(other(fruitHand));

        // An already infused item is reported before the "cannot eat" case, so the user sees the
        // more specific reason.
        return InfusedWeapons.isInfused(other) ? InfusedWeapons.ALREADY
                : InfusedWeapons.canEat(other) ? null : InfusedWeapons.NEEDS_BOTH;
    }

    @Nullable
    private static InteractionHand fruitHand(LivingEntity user) {
        // The main hand is checked first, so when both hands hold a fruit, the main-hand fruit is
        // used and the off-hand fruit is treated as the weapon.
        for (InteractionHand hand : InteractionHand.values()) {
            if (InfusedWeapons.fruitOf(user.m_21120_(hand)) != null) {
                return hand;
            }
        }

        return null;
    }

    private static InteractionHand other(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
    }

    @Override
    protected void cast(LivingEntity user, IAbility ability) {
        if (user.m_9236_().m_5776_()) {
            return;
        }

        // The hands may have changed during the cast: check again before anything is spent.
        Component error = NomiInfusionAbility.refusal(user);
        if (error != null) {
            NomiHelper.tell(user, error, true);
            return;
        }

        if (infuse(user) != null) {
            // No cooldown is started when the infusion itself fails, so the user may retry at
            // once.
            cooldownComponent.startCooldown(user, COOLDOWN);
        }
    }

    /** Infuses the weapon in the other hand with the held fruit, grants knowledge and tells the user; returns the
     * fruit's id, or null when the infusion failed. Does not check the refusal itself. */
    @Nullable
    public static ResourceLocation infuse(LivingEntity user) {
        // This assumes refusal has just returned null, so a fruit is held and the other hand holds
        // an item that can eat it.
        InteractionHand fruitHand = fruitHand(user);
        ItemStack weapon = user.m_21120_(other(fruitHand));
        ItemStack scrap = user.m_21120_(fruitHand);

        // A null result is treated as the item not belonging to the user, and nothing is spent.
        ResourceLocation infused = InfusedWeapons.infuse(user, weapon, scrap);

        if (infused == null) {
            NomiHelper.tell(user, InfusedWeapons.NOT_YOURS, true);
            return null;
        }

        NomiKnowledgeAbility knowledge = NomiHelper.knowledge(user);
        // Users without the knowledge ability earn 0, and the message then shows "0".
        float earned = knowledge == null ? 0 : knowledge.learn(user, NomiKnowledgeAbility.Study.WEAPON, infused);

        Item fruit = ForgeRegistries.ITEMS.getValue(infused);
        // When the infused id no longer resolves to an item, the raw id string is shown as the
        // fruit's name.
        NomiHelper.tell(user, Component.m_237110_(InfusedWeapons.INFUSED, weapon.m_41786_(),
                fruit == null ? Component.m_237113_(infused.toString()) : fruit.m_41466_(),
                NomiHelper.whole(earned)).m_130940_(ChatFormatting.LIGHT_PURPLE), true);
        user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1, 0.8f);

        return infused;
    }

}
