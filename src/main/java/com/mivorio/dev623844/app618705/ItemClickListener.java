/*
 * Single callback for a tapped item, reported by adapter position.
 */
package com.mivorio.dev623844.app618705;

public interface ItemClickListener {
    void onItemClick(int position);
}
