/*
 * Lets the user, while rolling on Koro wheels, throw up to three bombs in a row across the point
 * they aim at. Each throw takes its item from the player's inventory, and its tag picks a small or
 * large burst. The three bombs are spaced sideways from the aim point, and each is given a
 * velocity that lands it there after a flight time based on the distance. The cooldown starts only
 * if at least one bomb left.
 */
package com.garrezo.inomissing.abilities.korokoro;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.entities.projectiles.KoroBombProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Korokoro no Mi: Bakudan Ame
 */
public class BakudanAmeAbility extends Ability {

    /**
     * Item tags for the two burst sizes. An item in LARGE gets the large radius and damage;
     * anything else thrown uses the small one.
     */
    public static final TagKey<Item> SMALL = ItemTags.create(new ResourceLocation("inomissing", "koro_bombs_small"));
    public static final TagKey<Item> LARGE = ItemTags.create(new ResourceLocation("inomissing", "koro_bombs_large"));

    private static final int BOMBS = 3;
    private static final float SMALL_RADIUS = 3.0f;
    private static final float SMALL_DAMAGE = 10.0f;
    private static final float LARGE_RADIUS = 5.0f;
    private static final float LARGE_DAMAGE = 20.0f;
    private static final float REACH = 20.0f;
    /**
     * Sideways gap between bombs before SizeRule.reach scales it.
     */
    private static final double APART = 2.0;
    private static final double GRAVITY = 0.03;
    private static final float COOLDOWN = 120.0f;

    /**
     * Mobs using this ability through the goal wrapper only throw at targets between 5 and REACH
     * blocks away.
     */
    public static final RegistryObject<AbilityCore<BakudanAmeAbility>> INSTANCE = MissingRegistry.registerAbility("bakudan_ame", "Bakudan Ame", (abilityName, description) ->
            new AbilityCore.Builder<BakudanAmeAbility>(abilityName, description, AbilityCategory.DEVIL_FRUITS, BakudanAmeAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityName,
                            Pair.of("On their wheels, the user throws up to 3 explosives from their inventory where they are looking, "
                                    + "gunpowder makes small bursts and TNT large ones. "
                                    + "The bursts don't break blocks and don't hurt allies", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(
                                    AkumaAbilityHelper.scaledDamage(SMALL_DAMAGE),
                                    AkumaAbilityHelper.scaledDamage(LARGE_DAMAGE)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/bakudan_ame.png"))
                    .addGoalWrapper((entity, ability) ->
                            new ProjectileAbilityWrapperGoal<>(entity, ability)
                                    .setMinDistance(5).setMaxDistance(REACH))
                    .build("inomissing"));

    public BakudanAmeAbility(AbilityCore<BakudanAmeAbility> core) {
        super(core);
        this.addCanUseCheck(KoroHelper::onWheels);
        // The bomb check applies only to players on the server. Creative players pass without any
        // bomb, and other users always pass because they are given an item on use.
        this.addCanUseCheck((entity, ability) -> {
            if (entity.m_9236_().m_5776_() || !(entity instanceof Player player))
                return Result.success();
            if (!player.m_150110_().f_35937_ && bombSlot(player) < 0)
                return Result.fail(Component.m_237115_("ability.inomissing.koro_no_bomb"));
            return Result.success();
        });
        this.addUseEvent(this::onUseEvent);
    }

    private static boolean isBomb(ItemStack stack)
    {
        return !stack.m_41619_() && (stack.m_204117_(SMALL) || stack.m_204117_(LARGE));
    }

    /**
     * The bomb to throw: what the user has in hand if it is an explosive, otherwise
     * the first small one in the inventory, then the first large one.
     */
    private static int bombSlot(Player player)
    {
        Inventory items = player.m_150109_();
        // The held stack takes priority and is reported by its own slot index, f_35977_.
        if (isBomb(items.m_36056_()))
            return items.f_35977_;

        // Every SMALL slot is searched before any LARGE one, so a large bomb is used only once no
        // small one is left.
        for (TagKey<Item> type : List.of(SMALL, LARGE))
            for (int i = 0; i < items.m_6643_(); i++)
                if (items.m_8020_(i).m_204117_(type))
                    return i;

        return -1;
    }

    private void onUseEvent(LivingEntity entity, IAbility iAbility) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        Vec3 target = AkumaTargeting.aimPoint(entity, AkumaTargeting.sizedRange(entity, REACH));
        Vec3 look = entity.m_20154_();
        // Horizontal vector at right angles to the look direction. For example, looking along +z,
        // (0, 0, 1) gives (-1, 0, 0).
        Vec3 aside = new Vec3(-look.f_82481_, 0.0, look.f_82479_);
        // Looking straight up or down gives an almost zero vector that cannot be normalised, so
        // the x axis is used instead.
        Vec3 spread = aside.m_82556_() < 1.0E-4 ? new Vec3(1, 0, 0) : aside.m_82541_();

        int dropped = 0;
        for (int i = 0; i < BOMBS; i++) {
            ItemStack fuel;
            if (entity instanceof Player player) {
                // The slot is looked up again on each throw, so once the held stack runs out the
                // next throw falls back to the inventory.
                int slot = bombSlot(player);
                if (slot < 0) {
                    // out of bombs: creative throws gunpowder anyway, survival stops here
                    if (!player.m_150110_().f_35937_)
                        break;
                    fuel = new ItemStack(Items.f_42403_);
                }
                else {
                    // The thrown stack is taken before the slot is reduced, and creative players
                    // keep their item.
                    fuel = player.m_150109_().m_8020_(slot).m_255036_(1);
                    if (!player.m_150110_().f_35937_)
                        player.m_150109_().m_8020_(slot).m_41774_(1);
                }
            }
            else {
                // Users that are not players need no inventory and always throw this item.
                fuel = new ItemStack(Items.f_42403_);
            }

            boolean madeForTheLegs = fuel.m_204117_(LARGE);
            KoroBombProjectile bomb = new KoroBombProjectile(MissingProjectiles.KORO_BOMB.get(), level, entity, fuel,
                    madeForTheLegs ? LARGE_RADIUS : SMALL_RADIUS, madeForTheLegs ? LARGE_DAMAGE : SMALL_DAMAGE);

            // The offsets (i - 1) are -1, 0 and +1, so the middle bomb lands on the aim point and
            // the others land one gap to either side.
            Vec3 cell = target.m_82549_(spread.m_82490_((i - 1) * SizeRule.reach(entity, INSTANCE.get(), APART)));
            // lands after "reach" ticks, lifted to make up for gravity on the way
            Vec3 to = cell.m_82546_(bomb.m_20182_());
            // Flight time in ticks, about one tick per 0.9 blocks of horizontal distance, held to
            // 8..26. For example, 18 blocks gives 20 ticks, while 3 blocks gives 3.3, raised to 8.
            double reach = Mth.m_14008_(Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_) / 0.9, 8.0, 26.0);
            // Falling by GRAVITY each tick loses about 0.5·g·t² over t ticks, so adding 0.5·g·t to
            // the vertical speed brings it back. At 20 ticks that adds 0.3 per tick.
            bomb.m_20334_(to.f_82479_ / reach, to.f_82480_ / reach + 0.5 * GRAVITY * reach, to.f_82481_ / reach);
            level.m_7967_(bomb);
            dropped++;
        }

        // A survival player who runs out before the first throw gets no sound and no cooldown.
        if (dropped == 0)
            return; // nothing was thrown

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12512_, SoundSource.PLAYERS, 1.0f, 1.4f);

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
