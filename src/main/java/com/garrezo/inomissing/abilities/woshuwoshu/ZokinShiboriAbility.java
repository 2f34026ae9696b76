/*
 * Wrings whoever the user is aimed at within reach. The cast finds a target, deals base or laundry
 * damage depending on whether the target was laundry, empties one or both of its hands, then
 * applies a short wrung effect, a splash, a sound and the full cooldown. A miss instead ends with
 * a 10 cooldown. Whether an emptied hand becomes a thrown item depends on surelyDropped, which
 * reads the hand drop chances from the mob's own saved data.
 */
package com.garrezo.inomissing.abilities.woshuwoshu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.HoldAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Zokin Shibori: the user wrings the one in front of them like a cloth, and what they hold in their main hand falls.
 * Laundry is wrung harder, drops what both hands hold and stops being laundry.
 */
public class ZokinShiboriAbility extends GestureCastAbility {

    /**
     * REACH is used as the aim range, the tooltip range and the mob goal's activation distance, so
     * changing it changes all three together.
     */
    public static final double REACH = 3;

    public static final float DAMAGE = 6;

    public static final float DAMAGE_LAUNDRY = 10;

    /**
     * Full cooldown after a hit; a cast that finds nobody uses 10 instead.
     */
    private static final float COOLDOWN = 240;

    private static final int POSE_TICKS = 14;

    private static final float KEY_TICK = 7;

    /**
     * Passed only to HoldAbility.inFront, so it limits the player path and not the mob search.
     */
    private static final double TALLEST = 2.6;

    private static final Component STAT_LAUNDRY =
            MissingRegistry.stat("woshu_wring_laundry", "Damage on Laundry");

    /**
     * Mobs get a close-melee goal that activates within REACH and is wrapped by
     * OneShotGoals.offGlobalCooldown.
     */
    public static final RegistryObject<AbilityCore<ZokinShiboriAbility>> INSTANCE = MissingRegistry.registerAbility(
            "woshu_zokin_shibori",
            "Zokin Shibori",
            (abl, name) -> new AbilityCore.Builder<>(abl, name, AbilityCategory.DEVIL_FRUITS, ZokinShiboriAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abl,
                            Pair.of("The user wrings the one in front of them like a cloth, what they hold in their main hand falls."
                                    + " Laundry gets wrung harder, both their hands drop what they hold and they stop being laundry", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(KEY_TICK),
                            RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.LINE),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            SizeTooltips.damageLine(STAT_LAUNDRY, DAMAGE_LAUNDRY),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/woshu_zokin_shibori.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.PHYSICAL)
                    .addGoalWrapper((entity, ability) -> OneShotGoals.offGlobalCooldown(
                            new OneShotGoals.CloseMelee<>(entity, ability).setActivationDistance((float) REACH)))
                    .build("inomissing"));

    private final DealDamageComponent dealDamageComponent;

    public ZokinShiboriAbility(AbilityCore<ZokinShiboriAbility> core) {
        super(core, MissingAnimations.WOSHU_TWIST, POSE_TICKS, KEY_TICK);
        this.dealDamageComponent = new DealDamageComponent(this);

        this.addComponents(this.animationComponent, this.castComponent, this.dealDamageComponent);
        // Players and a cast already charging always pass; a mob that is not charging passes only
        // when target finds someone now, so its AI does not start the gesture with nobody in
        // reach.
        this.addCanUseCheck((entity, ability) -> (entity instanceof Player || castComponent.isCharging() || target(entity) != null)
                ? Result.success() : Result.fail(null));
    }

    /**
     * Whoever the user is aimed at within reach.
     */
    @Nullable
    public static LivingEntity target(LivingEntity user) {
        // The wanted test accepts everyone, so a mob takes any target in sight that it may fight.
        return WoshuHelper.aimed(user, INSTANCE.get(), (float) REACH, other -> true,
                () -> HoldAbility.inFront(user, INSTANCE.get(), REACH, TALLEST));
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        // Runs only on the server and only while the user is alive.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_()) {
            return;
        }

        LivingEntity target = target(entity);
        if (target == null) {
            if (entity instanceof Player player) {
                // tell the player why nothing happened
                player.m_5661_(Component.m_237115_("ability.inomissing.woshu_nobody_in_front"), true);
            }
            // A short cooldown after a miss lets the user retry soon without paying the full
            // COOLDOWN.
            cooldownComponent.startCooldown(entity, 10);
            return;
        }

        // laundry is wrung harder
        boolean repeat = WoshuHelper.isLaundry(target);
        // For example, laundry takes 10 before scaling, anyone else takes 6.
        float baseDamage = repeat ? DAMAGE_LAUNDRY : DAMAGE;

        SizeRule.hurt(entity, this.getCore(), target, this.dealDamageComponent.getDamageSource(entity),
                AkumaAbilityHelper.scaledDamage(baseDamage));

        // the main hand always drops; laundry also drops the off hand and stops being laundry
        drop(target, InteractionHand.MAIN_HAND, entity);
        // Only laundry loses its off hand as well and is freed from the laundry effect.
        if (repeat) {
            drop(target, InteractionHand.OFF_HAND, entity);
            WoshuHelper.wrungOut(target);
        }

        // wrung for 7 ticks
        target.m_147207_(new MobEffectInstance(MissingEffects.WOSHU_WRUNG.get(), 7, 0, false, false, false), entity);

        WoshuHelper.splash(level, target);
        // The sound plays at the target's position and, with no excluded player, everyone nearby
        // hears it, the user included.
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12639_, SoundSource.PLAYERS, 1.0F, 0.7F);

        cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Empties the given hand. The item is thrown towards the one who caused it, unless the holder is a mob whose
     * item in that hand is not surely dropped; then it is just gone.
     */
    public static void drop(LivingEntity target, InteractionHand hand, LivingEntity by) {
        ItemStack stack = target.m_21120_(hand);
        // An empty hand returns early, so nothing is replaced or spawned.
        if (stack.m_41619_()) {
            return;
        }

        // The hand is cleared before deciding whether to spawn an item, so a mob whose drop is not
        // sure still loses the item.
        target.m_21008_(hand, ItemStack.f_41583_);

        // a mob's own equipment is removed without dropping it
        if (target instanceof Mob mob && !surelyDropped(mob, hand)) {
            return;
        }

        // flung towards the one who caused it
        Vec3 away = by.m_20182_().m_82546_(target.m_20182_());
        // For example, with the causer 3 blocks east the direction normalises to (1, 0, 0) and
        // scales to a push of (0.2, 0, 0). When both stand on the same spot the length is below
        // the threshold, so the push stays zero instead of normalising a zero vector.
        Vec3 push = away.m_82556_() > 1.0E-4 ? away.m_82541_().m_82490_(0.2) : Vec3.f_82478_;

        // The upward speed is a fixed 0.25 whatever the direction.
        ItemEntity item = new ItemEntity(target.m_9236_(), target.m_20185_(), target.m_20227_(0.6), target.m_20189_(), stack,
                push.f_82479_, 0.25, push.f_82481_);
        // A 40-tick pickup delay stops the item from being picked up again at once.
        item.m_32010_(40);
        target.m_9236_().m_7967_(item);
    }

    // a hand drop chance above 1.0 means the mob always drops what it holds there
    private static boolean surelyDropped(Mob mob, InteractionHand hand) {
        CompoundTag nbt = new CompoundTag();
        // The mob's extra save data is written into a fresh tag on every call, only to read its
        // hand drop chances back.
        mob.m_7380_(nbt);

        // 5: list of float tags
        ListTag chances = nbt.m_128437_("HandDropChances", 5);
        // Index 0 of the list is the main hand and index 1 is the off hand.
        int slot = hand == InteractionHand.MAIN_HAND ? 0 : 1;

        // A list that is missing or too short yields false, so the item vanishes. For example, a
        // chance of 2.0 returns true, while 0.5 returns false.
        return slot < chances.size() && chances.m_128775_(slot) > 1.0F;
    }
}
