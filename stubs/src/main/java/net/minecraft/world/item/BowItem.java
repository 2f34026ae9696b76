// Stand-in for Minecraft's net.minecraft.world.item.BowItem (plain: drawn while used, shoots an arrow when released).
package net.minecraft.world.item;

import java.util.function.Predicate;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) {
            return;
        }
        ItemStack ammo = player.m_6298_(stack);
        // Only creative mode lets the bow shoot without ammunition in this stub; Minecraft's
        // Infinity enchantment, which also does so and keeps the arrow, is never read here.
        boolean creative = player.m_150110_().f_35937_;
        int charge = this.m_8105_(stack) - timeLeft;
        net.minecraftforge.event.entity.player.ArrowLooseEvent loose = new net.minecraftforge.event.entity.player.ArrowLooseEvent(player, stack, level, charge, !ammo.m_41619_() || creative);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(loose)) {
            return;
        }
        charge = loose.getCharge();
        if (charge < 0 || ammo.m_41619_() && !creative) {
            return;
        }
        if (ammo.m_41619_()) {
            ammo = new ItemStack(Items.f_42412_);
        }
        float power = m_40661_(charge);
        if (power < 0.1D) {
            return;
        }
        if (!level.m_5776_()) {
            ArrowItem arrowItem = (ArrowItem) (ammo.m_41720_() instanceof ArrowItem ? ammo.m_41720_() : Items.f_42412_);
            AbstractArrow arrow = arrowItem.m_6394_(level, ammo, player);
            arrow = this.customArrow(arrow);
            // No Power, Punch or Flame enchantment changes the arrow in this stub, and no shooting
            // sound or use statistic follows, unlike Minecraft.
            arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, power * 3.0F, 1.0F);
            if (power == 1.0F) {
                arrow.m_36762_(true);
            }
            stack.m_41622_(1, player, p -> p.m_21166_(player.m_7655_() == InteractionHand.MAIN_HAND ? net.minecraft.world.entity.EquipmentSlot.MAINHAND : net.minecraft.world.entity.EquipmentSlot.OFFHAND));
            if (creative) {
                arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
            }
            level.m_7967_(arrow);
        }
        if (!creative) {
            ammo.m_41774_(1);
            if (ammo.m_41619_()) {
                player.m_150109_().m_36057_(ammo);
            }
        }
    }

    /** Forge: lets a bow change the arrow it shoots. */
    public AbstractArrow customArrow(AbstractArrow arrow) {
        return arrow;
    }

    public static float m_40661_(int charge) {
        float f = charge / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        boolean hasAmmo = !player.m_6298_(stack).m_41619_();
        // No ArrowNockEvent is posted before this check in this stub, unlike Forge, where a
        // handled event decides the result.
        if (!player.m_150110_().f_35937_ && !hasAmmo) {
            return InteractionResultHolder.m_19100_(stack);
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public Predicate<ItemStack> m_6437_() {
        return f_43005_;
    }
}
